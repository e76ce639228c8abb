/*
 * Persists SDK settings in one private SharedPreferences file named jz_sdk: client secret, client
 * id, token, host, two ad source numbers, serialized ad info strings and an ad status. Each save
 * writes one key with commit, which finishes the write before returning. Most getters catch any
 * exception and return a fallback, and the fallback differs by key: "default" for the secret,
 * host, token and ad status, "" for the ad info strings and the client id, and 0 for the two ad
 * sources. Single AdInfo objects are stored as strings keyed by their advertiser id, in the same
 * file as the fixed keys.
 */
package com.prisatra.sdk.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Store {
    private static final String NAME = "jz_sdk";

    /**
     * Values are saved under these exact strings; renaming one leaves any value already saved
     * under the old name unread.
     */
    private static final String KEY_CLIENTSECERT = "KEY_CLIENTSECERT";
    private static final String KEY_ADSOURCE = "KEY_ADSOURCE";
    private static final String KEY_ADINFOS = "KEY_ADINFOS";
    private static final String KEY_CHOOSEADINFOS = "KEY_CHOOSEADINFOS";
    private static final String KEY_GAMECENTERADINFOS = "KEY_GAMECENTERADINFOS";
    private static final String KEY_GAMECENTERADSOURCE = "KEY_GAMECENTERADSOURCE";
    private static final String KEY_HOST = "KEY_HOST";
    private static final String KEY_CLIENTID = "KEY_CLIENTID";
    private static final String KEY_TOKEN = "KEY_TOKEN";


    private static final String AD_STATUE = "AD_STATUE";
    private static final String XUCHUAN_STATUE = "XUCHUAN_STATUE";


    /**
     * commit blocks until the write finishes; unlike the getters, the saves have no try/catch, so
     * a failure such as a null context throws to the caller.
     */
    public static void saveClientSecert(Context context, String clientSecert) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_CLIENTSECERT, clientSecert).commit();
    }

    public static String getClientSecert(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String secert = sharedPreferences.getString(KEY_CLIENTSECERT, "default");
            return secert;
        } catch (Exception e) {
            return "default";
        }

    }

    /**
     * The parameter holds the host despite its name, and it is stored under KEY_HOST.
     */
    public static void saveHost(Context context, String clientSecert) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_HOST, clientSecert).commit();
    }

    public static String getHost(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String secert = sharedPreferences.getString(KEY_HOST, "default");
            return secert;
        } catch (Exception e) {
            return "default";
        }

    }


    public static void saveGameCenterAdSource(Context context, int adSource) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt(KEY_GAMECENTERADSOURCE, adSource).commit();
    }

    /**
     * If KEY_GAMECENTERADSOURCE holds a non-int, getInt throws ClassCastException, which the catch
     * turns into 0, the same result as a missing key.
     */
    public static int getGameCenterAdSource(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            int gameCenterAdSource = sharedPreferences.getInt(KEY_GAMECENTERADSOURCE, 0);
            return gameCenterAdSource;
        } catch (Exception e) {
            return 0;
        }

    }


    public static void saveAdSource(Context context, int source) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt(KEY_ADSOURCE, source).commit();
    }

    public static int getAdSource(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            int secert = sharedPreferences.getInt(KEY_ADSOURCE, 0);
            return secert;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void saveAdInfos(Context context, String adInfos) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_ADINFOS, adInfos).commit();
    }

    /**
     * An empty string comes back both when nothing was saved and on error, so callers can't tell
     * the two apart.
     */
    public static String getAdInfos(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String adInfos = sharedPreferences.getString(KEY_ADINFOS, "");
            return adInfos;
        } catch (Exception e) {
            return "";
        }
    }


    public static void saveGameCenterAdInfos(Context context, String adInfos) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_GAMECENTERADINFOS, adInfos).commit();
    }

    public static String getGameCenterAdInfos(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String adInfos = sharedPreferences.getString(KEY_GAMECENTERADINFOS, "");
            return adInfos;
        } catch (Exception e) {
            return "";
        }
    }

    public static void saveChooseAdInfos(Context context, String adInfos) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_CHOOSEADINFOS, adInfos).commit();
    }

    /**
     * This is the only getter that logs the exception message before falling back to "".
     */
    public static String getChooseAdInfos(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String adInfos = sharedPreferences.getString(KEY_CHOOSEADINFOS, "");
            return adInfos;
        } catch (Exception e) {
            AGSLog.e(e.getMessage() + "----->");
            return "";
        }
    }


    /**
     * A null adInfo is ignored. The advertiser id, converted with String.valueOf, becomes the key,
     * e.g. id 7 is stored under "7", and saving another AdInfo with the same id replaces it.
     */
    public static void saveAdInfo(Context context, AdInfo adInfo) {
        if (adInfo != null) {
            String temp = AdInfo.createStringFromObject(adInfo);
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            sharedPreferences.edit().putString(String.valueOf(adInfo.getAdvertiserId()), temp).commit();
        }

    }

    /**
     * Unlike the other getters, this one has no try/catch. A missing or empty entry gives null;
     * otherwise AdInfo.createAdInfoFromString rebuilds the object from the saved string.
     */
    public static AdInfo getAdInfo(Context context, String advertiserId) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String temp = sharedPreferences.getString(advertiserId, "");
        if (!TextUtils.isEmpty(temp)) {
            AdInfo adInfo = AdInfo.createAdInfoFromString(temp);
            return adInfo;
        }
        return null;
    }

    /**
     * Going through the application context means that every caller reads the same file, whatever
     * Context it passes, and Store itself holds no Activity.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }


    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String token = sharedPreferences.getString(KEY_TOKEN, "default");
            return token;
        } catch (Exception e) {
            return "default";
        }
    }

    public static void saveClientID(Context context, String clientID) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(KEY_CLIENTID, clientID).commit();
    }

    /**
     * Unlike getToken, a missing client id falls back to "" rather than "default".
     */
    public static String getClientID(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String clientID = sharedPreferences.getString(KEY_CLIENTID, "");
            return clientID;
        } catch (Exception e) {
            return "";
        }
    }


    public static void saveAdStatus(Context context, String adStatus) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(AD_STATUE, adStatus).commit();
    }

    /**
     * Writes "default" rather than removing the key; getAdStatus also returns "default" for a
     * missing key, so both states read the same.
     */
    public static void deletaAdStatus(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString(AD_STATUE, "default").commit();
    }

    public static String getAdStatus(Context context) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            String adStatus = sharedPreferences.getString(AD_STATUE, "default");
            return adStatus;
        } catch (Exception e) {
            return "default";
        }

    }

}

/*
 * Static helpers shared across the SDK. They show toasts and throttle repeated clicks, keeping a
 * separate last-call timestamp per channel. They also check connectivity, enlarge a view's touch
 * area, post tracking or game-center data through HTTPServer, build request strings from maps, and
 * read JSON fields with fallback defaults. The four throttle timestamps are static and shared by
 * every caller in the process.
 */
package com.prisatra.sdk.adsdk;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Toast;

import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Throttle windows in milliseconds, one for each isFastGap variant: 1000, 1500, 1000 and 1000.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1*1000;

    private static final int MIN_CLICK_DELAY_TIMEKAI = 1500;
    private static final int MIN_CLICK_DELAY_TIMEBTN = 1000;
    private static final int MIN_CLICK_DELAY_TIMEJS = 1000;

    private static long lastTime = 0;
    private static long lastTimeKai = 0;
    private static long lastTimeBtn = 0;
    private static long lastTimeJs = 0;
    /**
     * 弹出Toast
     *
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Divides milliseconds by 100, so the result counts tenths of a second. For example, 1234567
     * ms gives "12345".
     */
    public static String getCurrentTime() {

        String time = String.valueOf(System.currentTimeMillis()/100);
        return time;
    }

    /**
     * Returns true only when at least 1000 ms have passed since the previous call. The timestamp
     * is updated on every call, including rejected ones, so calls at t=0, 500, 1000 and 2100
     * return true, false, false and true, because each gap is measured from the call before it.
     */
    public static boolean isFastGap() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastTime = curTime;
        return flag;
    }

    /**
     * Same rule as isFastGap, but with its own timestamp and a 1500 ms window.
     */
    public static boolean isFastGapKai() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastTimeKai >= MIN_CLICK_DELAY_TIMEKAI) {
            flag = true;
        }
        lastTimeKai = curTime;
        return flag;
    }

    /**
     * Same rule with a 1000 ms window. Its own timestamp keeps button clicks from affecting the
     * other channels.
     */
    public static boolean isFastGapBtn() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastTimeBtn >= MIN_CLICK_DELAY_TIMEBTN) {
            flag = true;
        }
        lastTimeBtn = curTime;
        return flag;
    }

    /**
     * Same rule with a 1000 ms window and a separate timestamp of its own.
     */
    public static boolean isFastGapJs() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastTimeJs >= MIN_CLICK_DELAY_TIMEJS) {
            flag = true;
        }
        lastTimeJs = curTime;
        return flag;
    }


    /**
     * Joins the three numbers with no separator, so 1, 2 and 3 give "123". Multi-digit parts can
     * collide: 12, 3, 4 and 1, 23, 4 both give "1234".
     */
    public static String getAdPlayStatus(int adPlatform, int adType, int status) {
        return adPlatform + "" + adType + status;
    }

    public static String getAndroidID(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;

    }


    /**
     * Returns false for a null context or when no active network exists.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }




    /**
     * Runs after the parent's pending layout work, so getHitRect reads the view's laid-out bounds.
     * Positive amounts grow each side and negative amounts shrink it. Because a view holds only
     * one TouchDelegate, a later call for another child of the same parent replaces this one.
     */
    public static void increaseClickRegion(final View view, final int lAdd, final int tAdd, final int rAdd, final int bAdd) {

        if (view == null)
            return;
        final View parent = (View) view.getParent();
        if (parent == null)
            return;
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= lAdd;
                bounds.top -= tAdd;
                bounds.right += rAdd;
                bounds.bottom += bAdd;
                final TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }


    /**
     * The body sent is stringMap, passed through setParams. The response code is read and then
     * discarded.
     */
    public static void sendTrack(final Context mContext, final String url, HashMap<String, String> stringMap) {
        final String jsonString =Utils.getRequestData2(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                int code = response.code;

            }

        });

        postRequest.setHost(Constants.BASE_URL).setPath(url).setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }


    /**
     * If the stored status equals "default", it is replaced by stringJson. Otherwise stringJson is
     * appended after a comma, so "a" followed by "b" becomes "a,b".
     */
    public static void saveSp(String stringJson, Context mContext) {
        String  analys_dada = Store.getAdStatus(mContext);
        if ("default".equals(analys_dada)) {
            Store.saveAdStatus(mContext, stringJson);
        } else {

            analys_dada =     analys_dada + "," + stringJson;
            Store.saveAdStatus(mContext, analys_dada);
        }
    }


    /**
     * A success line is logged only when the HTTP code is 200 and the body's "code" field equals
     * "0". A parse error in the body is caught and logged.
     */
    public static void sendGameCenter(final Context mContext, final String url, HashMap<String, String> stringMap) {
        final String s = "{" + getRequestData2(stringMap, "utf-8").toString() + "}";
        PostRequest postRequest = new PostRequest(new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.code == 200) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.msg.toString());

                        String strCode = jsonObject.getString("code");


                        if ("0".equals(strCode)) {
                            AGSLog.e("------>>>>>>>>gamecenter" + url + "-------->");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        AGSLog.e(e.getMessage() + "----gamecenter >Exception");
                    }

                }
            }

        });

        postRequest.setHost(Constants.BASE_URL).setPath(url).setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * Produces form text such as "a=x+y&b=1" for {a:"x y", b:"1"}. Values are URL-encoded and keys
     * are not. An empty map makes the final deleteCharAt throw, and the catch returns an empty
     * buffer. A failing value stops the loop, and the text built so far is returned.
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }


    /**
     * Produces quoted pairs without braces, such as "k":"a+b" for {k:"a b"}. Values are
     * URL-encoded, so they are not plain JSON strings. Empty or failing input behaves the same as
     * in getRequestData.
     */
    public static StringBuffer getRequestData2(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append("\"" + entry.getKey() + "\"")
                        .append(":")
                        .append("\"")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("\"")
                        .append(",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }


    /**
     * Returns false when the key is missing or its value is not a boolean.
     */
    public static boolean getBooleanValue(JSONObject object, String key) {
        boolean returnVal = false;
        try {
            if (object.has(key)) {
                returnVal = object.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return returnVal;
    }

    /**
     * Returns the trimmed value, or "" when the key is missing. getString also turns numbers into
     * text.
     */
    public static String getStringValue(JSONObject object, String key) {
        String returnVal = "";
        try {
            if (object.has(key)) {
                returnVal = object.getString(key).trim();
            }
        } catch (JSONException e) {
        }
        return returnVal;
    }

    /**
     * Returns -1 when the key is missing or the value is not numeric, so a stored -1 looks the
     * same as an absent key.
     */
    public static int getIntegerValue(JSONObject object, String key) {
        int returnVal = -1;
        try {
            if (object.has(key)) {
                returnVal = object.getInt(key);
            }
        } catch (JSONException e) {
        }
        return returnVal;
    }

    /**
     * Same defaults as getIntegerValue, with -1 as a long.
     */
    public static long getLongValue(JSONObject object, String key) {
        long returnVal = -1;
        try {
            if (object.has(key)) {
                returnVal = object.getLong(key);
            }
        } catch (JSONException e) {
        }
        return returnVal;
    }

}

/*
 * Holds one advertiser's app name, app id and the ids for each ad format, and converts them to and
 * from a single pipe-separated string. createStringFromObject writes ten fields in a fixed order,
 * starting with advertiserId. createAdInfoFromString reads them back in that same order, so the
 * two methods must change together. appKey lives only in the object and in toString; it is not
 * part of the string form.
 */
package com.prisatra.sdk.adsdk;

import android.text.TextUtils;

import java.util.StringTokenizer;

/**
 * AdInfo class
 */

public class AdInfo {
    /**
     * @description 广告商落地id
     */
    private int advertiserId;

    /**
     * @description 广告商娱乐App名称
     */
    private String appName;

    /**
     * @description 广告商娱乐Appid
     */
    private String appId;

    /**
     * @description 广告商激励视频横版id
     */
    private String rewardVideoHorizontalId;

    /**
     * @description 广告商激励视频竖版id
     */
    private String rewardVideoVerticalId;

    /**
     * @description 广告商全屏视频横版id
     */
    private String fullVideoHorizontalId;

    /**
     * @description 广告商全屏视频竖版id
     */
    private String fullVideoVerticalId;

    /**
     * @description 广告商信息流id
     */
    private String nativebannerId;

    /**
     * @description 广告商插屏id
     */
    private String interId;

    /**
     * @description 广告商开屏id
     */
    private String loadingNativeId;

    /**
     * @description 广告商console中创建的广告location key
     */
    private String appKey;


    /**
     * appKey is set only through this setter; neither string conversion reads or writes it.
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(int AdvertiserId) {
        this.advertiserId = AdvertiserId;
    }

    public void setRewardVideoHorizontalId(String adId) {
        rewardVideoHorizontalId = adId;
    }

    public String getRewardVideoHorizontalId() {
        return rewardVideoHorizontalId;
    }

    public void setRewardVideoVerticalId(String adId) {
        rewardVideoVerticalId = adId;
    }

    public String getRewardVideoVerticalId() {
        return rewardVideoVerticalId;
    }

    public void setFullVideoHorizontalId(String adId) {
        fullVideoHorizontalId = adId;
    }

    public String getFullVideoHorizontalId() {
        return fullVideoHorizontalId;
    }

    public void setFullVideoVerticalId(String adId) {
        fullVideoVerticalId = adId;
    }

    public String getFullVideoVerticalId() {
        return fullVideoVerticalId;
    }


    public void setNativebannerId(String adId) {
        nativebannerId = adId;
    }

    public String getNativebannerId() {
        return nativebannerId;
    }

    public void setInterId(String adId) {
        interId = adId;
    }

    public String getInterId() {
        return interId;
    }

    public void setLoadingNativeId(String adId) {
        loadingNativeId = adId;
    }

    public String getLoadingNativeId() {
        return loadingNativeId;
    }


    /**
     * 广告对象转换成string类型
     *
     * @param adInfo
     * @return
     */
    static public String createStringFromObject(AdInfo adInfo) {
        // The result is never null here; a null adInfo argument fails when its fields are read
        // below.
        String str = null;

        // Fields are joined with | in this order: advertiserId, appName, appId, the two reward
        // video ids, the two full video ids, nativebannerId, interId, loadingNativeId. A null
        // field is written as the text null by string concatenation, and a later parse keeps that
        // text as the value. A value that itself contains | adds tokens, so parsing that string
        // returns null.
        str = adInfo.getAdvertiserId() + "|" + adInfo.appName + "|" + adInfo.appId + "|" +
                adInfo.rewardVideoHorizontalId + "|" + adInfo.rewardVideoVerticalId + "|" + adInfo.fullVideoHorizontalId + "|" + adInfo.fullVideoVerticalId + "|" + adInfo.nativebannerId + "|" +
                adInfo.interId + "|" + adInfo.loadingNativeId;
        return str;
    }


    /**
     * string类型转换成广告对象，格式不符时返回null
     *
     * @param string
     * @return
     */
    static public AdInfo createAdInfoFromString(String string) {
        // Stays null unless exactly ten tokens are found and every one of them is read without an
        // exception.
        AdInfo adInfo = null;
        // StringTokenizer drops empty tokens, so a string with one empty field, such as
        // 7||a1|r1|r2|f1|f2|n1|i1|l1, yields only nine tokens. The count check below then fails
        // and the result is null rather than an AdInfo with a blank field.
        StringTokenizer stringTokenizer = new StringTokenizer(string, "|");
        try {
            // Example: 7|Game|a1|r1|r2|f1|f2|n1|i1|l1 has ten tokens and gives advertiserId 7,
            // appName Game, appId a1 and so on, up to loadingNativeId l1. Eleven tokens also
            // return null.
            if (stringTokenizer.countTokens() == 10) {
                adInfo = new AdInfo();
                // The first token must parse as a decimal int. A non-numeric value like x, or a
                // number too large for int like 9999999999, throws NumberFormatException, and the
                // catch below turns that into a null result.
                adInfo.setAdvertiserId(Integer.parseInt(stringTokenizer.nextToken()));
                String temp = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp)) {
                    adInfo.setAppName(temp);
                }
                String temp1 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp1)) {
                    adInfo.setAppId(temp1);
                }
                String temp2 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp2)) {
                    adInfo.setRewardVideoHorizontalId(temp2);
                }
                String temp3 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp3)) {
                    adInfo.setRewardVideoVerticalId(temp3);
                }
                String temp4 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp4)) {
                    adInfo.setFullVideoHorizontalId(temp4);
                }
                String temp5 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp5)) {
                    adInfo.setFullVideoVerticalId(temp5);
                }
                String temp6 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp6)) {
                    adInfo.setNativebannerId(temp6);
                }
                String temp7 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp7)) {
                    adInfo.setInterId(temp7);
                }
                String temp8 = stringTokenizer.nextToken();
                if (!TextUtils.isEmpty(temp8)) {
                    adInfo.setLoadingNativeId(temp8);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing discards the partly filled object, so callers get
            // either a complete AdInfo or null.
            adInfo = null;
        }
        return adInfo;
    }

    /**
     * Unlike the pipe form, this labels every field and includes appKey. It suits logging but is
     * not a format that createAdInfoFromString can read.
     */
    @Override
    public String toString() {
        return "AdInfo{" +
                "advertiserId=" + advertiserId +
                ", appName='" + appName + '\'' +
                ", appId='" + appId + '\'' +
                ", rewardVideoHorizontalId='" + rewardVideoHorizontalId + '\'' +
                ", rewardVideoVerticalId='" + rewardVideoVerticalId + '\'' +
                ", fullVideoHorizontalId='" + fullVideoHorizontalId + '\'' +
                ", fullVideoVerticalId='" + fullVideoVerticalId + '\'' +
                ", nativebannerId='" + nativebannerId + '\'' +
                ", interId='" + interId + '\'' +
                ", loadingNativeId='" + loadingNativeId + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }
}

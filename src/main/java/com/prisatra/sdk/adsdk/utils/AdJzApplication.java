/*
 * Process-wide static holder for three strings, an Activity and two callback objects; any code can
 * read or overwrite them, and nothing here sets them.
 */
package com.prisatra.sdk.adsdk.utils;

import android.app.Activity;

import com.prisatra.sdk.adsdk.callback.AdJzuRewardVideoCallBack;
import com.prisatra.sdk.adsdk.callback.AdJzuSplashCallBack;

public class AdJzApplication {
    public static String Templateid;
    public static String Activityid;
    public static String Appkey;
    public static Activity activity;
    public static AdJzuSplashCallBack adJzuSplashCallBack;
    public static AdJzuRewardVideoCallBack adJzuRewardVideoCallBack;
}

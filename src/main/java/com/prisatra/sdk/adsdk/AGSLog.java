/*
 * Sends error and verbose messages to Android's log under the tag jzsdk, but only while the static
 * OPEN switch, which setDebug sets, is true.
 */
package com.prisatra.sdk.adsdk;

import android.util.Log;

public class AGSLog {
    private static boolean OPEN = true;

    protected static void setDebug(boolean debug){
        OPEN = debug;
    }
    // 错误
    public static void e(String msg) {
        if(OPEN) {
            Log.e("jzsdk", msg);
        }
    }

    // 详细信息
    public static void v(String msg) {
        if(OPEN) {
            Log.v("jzsdk", msg);
        }
    }
}

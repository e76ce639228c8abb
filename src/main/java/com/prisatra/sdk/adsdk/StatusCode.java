/*
 * Integer result codes, plus a helper that builds a display-status code as a string.
 */
package com.prisatra.sdk.adsdk;

public class StatusCode {
    public static final int CODE_SUCCESS  = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_CACHE_SUCCESS = 2;
    public static final int CODE_CACHE_FAILED = 3;
    public static final int CODE_UNKNOWN_ERROR = 99;

    //广告展示状态码
    public static String getVideoStatusCode(int platform,int statuscode) {
        // This is plain string concatenation, so platform 2 with status 1 gives "231".
        return platform + "3" + statuscode;
    }

}

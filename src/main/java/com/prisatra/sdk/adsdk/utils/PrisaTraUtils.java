package com.prisatra.sdk.adsdk.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

public class PrisaTraUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastTime = 0;
    /**
     * Returns true when at least 1000 ms have passed since the previous call. Every call resets
     * the timer, even one that returns false.
     */
    public static boolean isFastGap() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if ((curTime - lastTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastTime = curTime;
        return flag;
    }

    /**
     * MD5 of the text as 32 lower-case hex digits; used to build the session ids.
     */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getPhoneIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The system's default user agent, or the http.agent property when the WebView is missing.
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }
}

package com.prisatra.sdk.adsdk.floatview;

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
}

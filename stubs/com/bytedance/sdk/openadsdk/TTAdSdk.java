package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TT ad SDK's entry point (not the real SDK).
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Does nothing here; the SDK starts up with this config.
     */
    public static void init(Context context, TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TT ad SDK's manager (not the real SDK).
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Does nothing here; the SDK may ask for permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}

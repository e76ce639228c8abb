package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's set-up (not the real SDK).
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only checks the app id here; the SDK initializes itself with it.
     */
    public boolean initWith(Context context, String appId) {
        return appId != null && !appId.isEmpty();
    }
}

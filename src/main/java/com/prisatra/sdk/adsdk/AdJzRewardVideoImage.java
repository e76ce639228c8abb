package com.prisatra.sdk.adsdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Portrait image variant of the reward ad: the landscape screen held upright.
 */
public class AdJzRewardVideoImage extends AdJzRewardVideoImageLandScape {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the portrait request replaces any orientation the
        // parent's onCreate asked for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

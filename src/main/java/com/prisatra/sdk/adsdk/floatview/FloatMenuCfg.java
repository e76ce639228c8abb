package com.prisatra.sdk.adsdk.floatview;

/**
 * Sizes of the menu beside the float ball; FloatBallManager opens no menu, so they are not kept.
 */
public class FloatMenuCfg {
    /**
     * Both sizes are discarded, since nothing reads them.
     */
    public FloatMenuCfg(int size, int itemSize) {
    }
}

package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;

/**
 * Stand-in for the GDT ad SDK's interstitial and full-screen interstitial (not the real SDK): a
 * load with a position id delivers an ad, without one it reports no ad; an ad is valid until it
 * is shown, and showing reports open, exposure and close.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.load(posId, listener::onNoAD, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void show() {
        shown = true;
        StandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    /**
     * Does nothing here; the SDK closes an ad that is showing.
     */
    public void close() {
    }

    public void destroy() {
        loaded = false;
    }

    /**
     * Ignored here, as are the duration and policy settings; the SDK applies them to what it
     * loads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }
}

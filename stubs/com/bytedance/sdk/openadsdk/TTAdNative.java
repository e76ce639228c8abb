package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TT ad SDK's loader (not the real SDK): a load answers later on the main
 * looper with an ad when the slot has an id, else with an error.
 */
public class TTAdNative {
    public static final int NO_AD = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasId(slot)) {
                    listener.onError(NO_AD, "no ad for an empty slot id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasId(slot)) {
                    listener.onError(NO_AD, "no ad for an empty slot id");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "TT banner");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "TT interstitial");
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String label) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasId(slot)) {
                    listener.onError(NO_AD, "no ad for an empty slot id");
                    return;
                }
                List<TTNativeExpressAd> ads = Collections.singletonList(new TTNativeExpressAd(StandIn.view(context, label)));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasId(slot)) {
                    listener.onError(NO_AD, "no ad for an empty slot id");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(StandIn.view(context, "TT splash")));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}

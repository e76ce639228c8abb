package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the TT ad SDK's splash ad (not the real SDK): once a screen listens to it, it
 * reports show and, three seconds later, that its time is over.
 */
public class TTSplashAd {
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        StandIn.post(() -> listener.onAdShow(view, 0));
        StandIn.postDelayed(listener::onAdTimeOver, 3000);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

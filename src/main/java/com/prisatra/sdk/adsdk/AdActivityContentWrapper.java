/*
 * Abstract hook for content shown inside an ad activity. Subclasses supply the view, the
 * TTSplashAd and a done callback. By default the view is centered at its natural size, start and
 * stop do nothing, and closing is allowed.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public abstract class AdActivityContentWrapper {

    public abstract View getContentView(Activity activity);

    public abstract TTSplashAd getTtSplashAd();

    public abstract void done();

    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void startContent() {
    }

    public void stopContent() {
    }

    public boolean shouldClose() {
        return true;
    }
}

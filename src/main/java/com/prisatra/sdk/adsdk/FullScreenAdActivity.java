/*
 * Shows a prepared splash ad full screen on a dimmed backdrop and relays its events to a shared
 * splash callback. A caller passes an AdActivityContentWrapper to startActivity, which parcels it
 * into the intent; onCreate reads it back, builds the view tree and registers the activity as the
 * splash ad's listener. Showing, clicking, skipping and timing out are forwarded to
 * AdJzApplication.adJzuSplashCallBack when it is set, and a skip, a time-out or any setup failure
 * closes the activity.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class FullScreenAdActivity extends Activity implements TTSplashAd.AdInteractionListener {
    public static final String CONTENT_WRAPPER_EXTRA = "AdActivityContentWrapper";

    private AdActivityContentWrapper adActivityContentWrapper = null;

    public static void startActivity(Context context, AdActivityContentWrapper adActivityContentWrapper) {
        startActivity(context, adActivityContentWrapper, null);
    }

    /**
     * Extras from the optional bundle are added first, then the wrapper under
     * CONTENT_WRAPPER_EXTRA, so a bundle entry with that key is overwritten.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this activity.
     */
    public static void startActivity(Context context, AdActivityContentWrapper adActivityContentWrapper, Bundle bundle) {
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Sharable sharable = new Sharable(adActivityContentWrapper, CONTENT_WRAPPER_EXTRA);
        intent.putExtra(CONTENT_WRAPPER_EXTRA, sharable);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window flags and requestFeature come before setContentView, because Android requires
            // window features to be requested before any content is added.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            FrameLayout contentView = new FrameLayout(this);
            // Alpha 120 of 255 gives a translucent black backdrop; the inner frame wraps its
            // content and centers it on that backdrop.
            contentView.setBackgroundColor(Color.argb(120, 0, 0, 0));
            FrameLayout relativeLayout = new FrameLayout(this);
            relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The wrapper is read back through the same key. A missing extra, a null view or a
            // null splash ad throws, and the catch below then reports a load failure and closes
            // the activity.
            Sharable<AdActivityContentWrapper> sharable = getIntent().getExtras().getParcelable(CONTENT_WRAPPER_EXTRA);
            adActivityContentWrapper = sharable.obj();
            View view = adActivityContentWrapper.getContentView(this);
            ViewGroup.LayoutParams layoutParams = adActivityContentWrapper.getContentLayoutParams();
            relativeLayout.addView(view, layoutParams);
            TTSplashAd ttSplashAd = adActivityContentWrapper.getTtSplashAd();
            // Registering this activity is what routes the ad's show, click, skip and time-out
            // events to the methods below.
            ttSplashAd.setSplashInteractionListener(this);
            contentView.addView(relativeLayout);
            setContentView(contentView);
        } catch (Throwable e) {
            if (AdJzApplication.adJzuSplashCallBack != null) {
                AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadFail();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back handling does not
        // close the ad; the activity closes only on skip, time-out or a setup failure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onAdClicked(View view, int type) {
        if (AdJzApplication.adJzuSplashCallBack!= null){
            AdJzApplication.adJzuSplashCallBack.onSplashTouchAd();
        }
    }

    /**
     * The ad being displayed is what gets reported to the callback as a successful load.
     */
    @Override
    public void onAdShow(View view, int type) {
        if (AdJzApplication.adJzuSplashCallBack!= null){
            AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadSuccess();
        }
    }

    @Override
    public void onAdSkip() {
        if (AdJzApplication.adJzuSplashCallBack!= null){
            AdJzApplication.adJzuSplashCallBack.onSplashTouchSkip();

        }
        finish();

    }

    /**
     * The ad running out of time is reported as a load failure, and it closes the activity, as a
     * skip does.
     */
    @Override
    public void onAdTimeOver() {
        if (AdJzApplication.adJzuSplashCallBack!= null){
            AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadFail();
        }

        finish();
    }
}

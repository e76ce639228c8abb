package com.prisatra.sdk.adsdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisatra.sdk.adsdk.utils.AdJzApplication;

/**
 * Puts the float view of a FloatBallCfg over the activity, at the config's gravity moved by the
 * given x and y, and takes it off again.
 */
public class FloatBallManager {
    private final Context mContext;
    private final FloatBallCfg mBallCfg;
    private final int mX;
    private final int mY;

    /**
     * The menu config is dropped, because this manager opens no menu.
     */
    public FloatBallManager(Context context, FloatBallCfg ballCfg, FloatMenuCfg menuCfg, int x, int y) {
        this(context, ballCfg, x, y);
    }

    public FloatBallManager(Context context, FloatBallCfg ballCfg, int x, int y) {
        this.mContext = context;
        this.mBallCfg = ballCfg;
        this.mX = x;
        this.mY = y;
    }

    /**
     * Returns early while the view has a parent, so calling show twice adds the view only once.
     */
    public void show() {
        if (mBallCfg.mView.getParent() != null) {
            return;
        }
        // With a context that is not an activity, AdJzApplication.activity must already hold a
        // live activity.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : AdJzApplication.activity;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mBallCfg.mGravity.value);
        // Under right-centre gravity, x pushes the view in from the right edge and y shifts it
        // down from the centre.
        params.rightMargin = mX;
        params.topMargin = mY;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mBallCfg.mView, params);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) mBallCfg.mView.getParent();
        if (parent != null) {
            parent.removeView(mBallCfg.mView);
        }
    }

    /**
     * This manager opens no menu beside the ball, so there is none to close.
     */
    public void closeMenu() {
    }

    /**
     * Does the same as hide and releases nothing, so show still works afterwards.
     */
    public void destory() {
        hide();
    }
}

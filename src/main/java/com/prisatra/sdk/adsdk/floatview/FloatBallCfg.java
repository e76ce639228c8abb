package com.prisatra.sdk.adsdk.floatview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * What the float ball shows, its view, and where on the screen it sits.
 */
public class FloatBallCfg {
    public View mView;
    public Gravity mGravity;

    /**
     * Only the view and gravity are kept. The size, width, icon and ball arguments are accepted
     * and never read.
     */
    public FloatBallCfg(int size, int width, View view, ImageView icon, LinearLayout ball, Gravity gravity) {
        this.mView = view;
        this.mGravity = gravity;
    }

    /**
     * The ball stays whole on the screen; half-hiding it at the edge later is not done.
     */
    public void setHideHalfLater(boolean hideHalfLater) {
    }

    public enum Gravity {
        /**
         * This is the only position offered: the right edge, centred vertically.
         */
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}

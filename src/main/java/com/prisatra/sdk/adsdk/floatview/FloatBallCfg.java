package com.prisatra.sdk.adsdk.floatview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * What the float ball shows: its view, its size and where on the screen it sits.
 */
public class FloatBallCfg {
    public int mSize;
    public int mWidth;
    public View mView;
    public ImageView mIcon;
    public LinearLayout mBall;
    public Gravity mGravity;
    public boolean mHideHalfLater = true;

    public FloatBallCfg(int size, int width, View view, ImageView icon, LinearLayout ball, Gravity gravity) {
        this.mSize = size;
        this.mWidth = width;
        this.mView = view;
        this.mIcon = icon;
        this.mBall = ball;
        this.mGravity = gravity;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        this.mHideHalfLater = hideHalfLater;
    }

    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}

package com.prisatra.sdk.adsdk.floatview;

public class FloatMenuCfg {
    public int mSize;
    public int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        this.mSize = size;
        this.mItemSize = itemSize;
    }
}

/*
 * Banner ad listener: load success or failure, ad touch and close touch.
 */
package com.prisatra.sdk.adsdk.callback;

/**
 * Banner 的回调
 */

public interface AdJzuBannerCallBack {
    void onBannerPrisatraLoadSuccess();
    void onBannerPrisatraLoadFail();
    void onBannerTouchAd();
    void onBannerTouchClose();
}

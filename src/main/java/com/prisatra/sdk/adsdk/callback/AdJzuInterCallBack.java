/*
 * Interstitial ad listener for load result and close or ad touches.
 */
package com.prisatra.sdk.adsdk.callback;

/*
    插屏广告回调方法
 */

public interface AdJzuInterCallBack {
    void onInterPrisatraLoadSuccess();
    void onInterPrisatraLoadFail();
    void onInterTouchClose();
    void onInterTouchAd();
}

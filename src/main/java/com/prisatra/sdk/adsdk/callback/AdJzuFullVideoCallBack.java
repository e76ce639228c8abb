/*
 * Full-screen video listener for load result and close, skip or ad touches.
 */
package com.prisatra.sdk.adsdk.callback;

/*
    全屏广告的回调
 */

public interface AdJzuFullVideoCallBack {
    void onFullVideoPrisatraLoadSuccess();
    void  onFullVideoPrisatraLoadFail();
    void onFullVideoTouchClose();
    void onFullVideoTouchSkip();
    void onFullVideoTouchAd();
}

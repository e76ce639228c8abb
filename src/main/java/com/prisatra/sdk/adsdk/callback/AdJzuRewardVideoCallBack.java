/*
 * Reward video listener for load result and close, skip or ad touches.
 */
package com.prisatra.sdk.adsdk.callback;

/*
    激励视频回调
 */

public interface AdJzuRewardVideoCallBack {
    void onRewardVideoPrisatraLoadSuccess();
    void onRewardVideoPrisatraLoadFail();
    void onRewardVideoTouchClose();
    void onRewardVideoTouchSkip();
    void onRewardVideoTouchAd();
}

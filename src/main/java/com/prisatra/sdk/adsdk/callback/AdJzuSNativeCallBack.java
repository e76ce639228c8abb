/*
 * Template ad listener for load result and close or ad touches.
 */
package com.prisatra.sdk.adsdk.callback;

/*
    模板广告回调
 */

public interface AdJzuSNativeCallBack {
    void onNativePrisatraLoadSuccess();
    void onNativePrisatraLoadFail();

    void onNativeTouchClose();

    void onNativeTouchAd();
}

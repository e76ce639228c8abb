/*
 * Splash ad listener for load result and ad, skip or close touches.
 */
package com.prisatra.sdk.adsdk.callback;

public interface AdJzuSplashCallBack {
     void onSplashPrisatraLoadSuccess();
     void onSplashPrisatraLoadFail();
     void onSplashTouchAd();
     void onSplashTouchSkip();
     void onSplashTouchClose();
}

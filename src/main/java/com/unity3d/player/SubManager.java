/*
 * Base class of no-op ad hooks; a subclass such as JuzAdManager overrides the ones it supports,
 * and the rest do nothing.
 */
package com.unity3d.player;

public class SubManager{

    public void Init(String SetInfo) {}
    public void ADInit() {}
    public void BannerADShow() {}
    public void BannerADClose() {}
    public void InsertADShow() {}
    public void RewardADShow() {}
    public void FullVideoADShow() {}
    public void NativeADShow() {}
    public void NativeADHide() {}
}

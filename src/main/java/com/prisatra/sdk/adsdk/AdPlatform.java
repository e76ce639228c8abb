/*
 * Advertiser ids that PrisatraGameSdk matches against AdInfo.getAdvertiserId and uses as Store
 * keys.
 */
package com.prisatra.sdk.adsdk;

public class AdPlatform {

    public static final int PLATFORM_AD_TOUTIAO = 1;
    public static final int PLATFORM_AD_GDT = 2;
    public static final int PLATFORM_AD_BAIDU = 3;

}

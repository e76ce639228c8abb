/*
 * Lazily creates one shared instance on the first getInstance call, checking for null again under
 * a lock on the class before constructing it.
 */
package com.prisatra.sdk.adsdk;

public class AdJzBannerChoose {
    private static AdJzBannerChoose adJzBannerChoose;

    public static AdJzBannerChoose getInstance() {
        if (adJzBannerChoose == null) {
            synchronized (AdJzBannerChoose.class) {
                if (adJzBannerChoose == null) {
                    adJzBannerChoose = new AdJzBannerChoose();
                }
            }
        }
        return adJzBannerChoose;
    }
}

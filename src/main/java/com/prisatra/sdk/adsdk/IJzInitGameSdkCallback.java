/*
 * Declares a single callback that hands a JzMessage to its implementer.
 */
package com.prisatra.sdk.adsdk;

public interface IJzInitGameSdkCallback {

    void jzInitGameSdkCallback(JzMessage message);

}

/*
 * One-method callback that receives a String when a compute step ends.
 */
package com.prisatra.sdk.adsdk.callback;

public interface ComputeCallBack {
    void onComputeEnd(String gameIDT);
}

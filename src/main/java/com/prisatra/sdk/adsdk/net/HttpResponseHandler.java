package com.prisatra.sdk.adsdk.net;

/**
 * 网络回调接口
 *
 */
public interface HttpResponseHandler<T> {

    /**
     * 完成回调
     *
     * @param object
     */
    void onResponse(T object);

}

/*
 * Abstract callback pair taking a status code and body for each outcome.
 */
package com.prisatra.sdk.adsdk.net;

/**
 * 网络请求回调方法类
 *
 */
public abstract class HTTPRequestHandler {


    public abstract void onSuccess(int statusCode, String response);


    public abstract void onFailure(int statusCode, String responseBody);


}

/*
 * Two marker strings, "success" and "fail", for request outcomes.
 */
package com.prisatra.sdk.adsdk.net;

public class HTTPConstants {

	/**
	 * 网络请求成功标示
	 */
	public static final String HTTP_SUCCESS = "success";
	
	/**
	 * 网络请求失败标示
	 */
	public static final String HTTP_FAIL = "fail";
}

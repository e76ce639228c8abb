/*
 * Minimal concrete response whose parse returns the stored msg unchanged.
 */
package com.prisatra.sdk.adsdk.net;

public class BaseResponse extends HttpResponse {

	@Override
	public String parse() {
		return msg;
	}
}

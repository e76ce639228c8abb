/*
 * Abstract response holding a public status code and message; subclasses define parse.
 */
package com.prisatra.sdk.adsdk.net;

/**
 * 网络返回数据接口类
 *
 */
public abstract class HttpResponse {

    private static final String LOG_TAG = HttpResponse.class.getName();

    //状态码
    public int code;

    //状态消息
    public String msg;

    public abstract String parse();


    public HttpResponse() {
    }


    public HttpResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Code 200 and msg "ok" give "&code=200&msg=ok"; a null msg prints as null.
        String codes = "&code=" + code;
        String msgs = "&msg=" + msg;
        return codes + msgs;
    }

}

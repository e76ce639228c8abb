package com.prisatra.sdk.adsdk;

/**
 * Result handed to IJzInitGameSdkCallback: the server's code and a short text.
 */
public class JzMessage {
    public int code;
    public String msg;

    /**
     * Neither value is checked, so msg may be null.
     */
    public JzMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error (not the real SDK).
 */
public class AdError {
    private final String errorMsg;

    /**
     * The code is folded into the message here; the SDK keeps it for getErrorCode.
     */
    public AdError(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg + " (" + errorCode + ")";
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's constants (not the real SDK).
 */
public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
}

package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's video validity (not the real SDK).
 */
public enum VideoAdValidity {
    VALID, SHOWED, OVERDUE, NONE_CACHE
}

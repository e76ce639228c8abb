package com.prisatra.sdk.adsdk.floatview.permission;

/**
 * Overlay permission helper of the float view; PrisaTraFloat only holds a field of this type.
 */
public class FloatPermissionManager {
}

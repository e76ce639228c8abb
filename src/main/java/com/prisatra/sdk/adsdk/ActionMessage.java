/*
 * Builds an android.os.Message with no target Handler, carrying the given what code and object.
 */
package com.prisatra.sdk.adsdk;

import android.os.Message;

public class ActionMessage {
    public static Message obtain(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.BiConsumer;

/**
 * Stand-in for the TT ad SDK (not the real SDK): shared by its classes, it answers on the main
 * looper, as the SDK does, and makes the plain view an ad shows.
 */
class StandIn {
    static final int NO_AD = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void postDelayed(Runnable runnable, long millis) {
        MAIN.postDelayed(runnable, millis);
    }

    /** Later on the main looper: the ad when the slot has an id, else the error. */
    static void load(AdSlot slot, BiConsumer<Integer, String> onError, Runnable onAd) {
        post(() -> {
            if (hasId(slot)) {
                onAd.run();
            } else {
                onError.accept(NO_AD, "no ad for an empty slot id");
            }
        });
    }

    /**
     * An id missing from the app's settings reaches the SDK as null, empty or the text "null"
     * (as the SDK's Store writes it); the SDK knows no slot by such an id.
     */
    static boolean hasId(AdSlot slot) {
        String id = slot == null ? null : slot.getCodeId();
        return id != null && !id.isEmpty() && !"null".equals(id);
    }

    static View view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 96, 100));
        return view;
    }
}

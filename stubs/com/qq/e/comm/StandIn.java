package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): shared by its classes, it answers on the main
 * looper, as the SDK does, and makes the plain view an ad shows.
 */
public class StandIn {
    public static final int NO_AD = 5004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Later on the main looper: the ad when the position id is known, else the no-ad error. */
    public static void load(String posId, Consumer<AdError> onNoAd, Runnable onAd) {
        post(() -> {
            if (hasId(posId)) {
                onAd.run();
            } else {
                onNoAd.accept(new AdError(NO_AD, "no ad for an empty position id"));
            }
        });
    }

    /**
     * An id missing from the app's settings reaches the SDK as null, empty or the text "null"
     * (as the SDK's Store writes it); the SDK knows no position by such an id.
     */
    public static boolean hasId(String posId) {
        return posId != null && !posId.isEmpty() && !"null".equals(posId);
    }

    public static View view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(74, 20, 140));
        return view;
    }
}

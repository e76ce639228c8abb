/*
 * Builds a confirmation dialog from plain views: a message line and two buttons stacked vertically
 * on a white, padded layout. The Builder records each button's text and listener, and create()
 * reads those fields once to assemble the layout. Each button then calls its listener with the
 * dialog and the matching BUTTON_POSITIVE or BUTTON_NEGATIVE code. The setters must run before
 * create(). A button whose setter never ran is still added, with null text and no listener, so a
 * tap on it only dismisses.
 */
package com.prisatra.sdk.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm shown when a reward ad is closed before its countdown ends: the positive button gives
 * up the reward, the negative one keeps watching. An empty button text gets its default word.
 */
public class CustomDialog extends Dialog {

    /**
     * Public so that callers can restyle or disable the buttons after create() assigns them; they
     * stay null until then.
     */
    public Button positiveButton;
    public Button negativeButton;

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // default label.
            positiveText = TextUtils.isEmpty(text) ? "放弃奖励" : text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = TextUtils.isEmpty(text) ? "继续观看" : text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because Android rejects window features requested
            // after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
            layout.setPadding(40, 40, 40, 40);
            TextView message = new TextView(context);
            message.setText("观看完整视频才能获得奖励，确定关闭吗？");
            message.setTextColor(Color.BLACK);
            layout.addView(message);
            // The positive button is added first, so it sits above the negative one in the
            // vertical layout.
            dialog.positiveButton = button(dialog, layout, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.negativeButton = button(dialog, layout, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // The back key and taps outside cannot close the dialog; only its buttons can.
            dialog.setCancelable(false);
            return dialog;
        }

        private Button button(final CustomDialog dialog, LinearLayout layout, String text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over closing: the dialog stays open unless the listener
                    // dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(button);
            return button;
        }
    }
}

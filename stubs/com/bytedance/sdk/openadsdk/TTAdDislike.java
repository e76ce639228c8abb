package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's dislike callback type (not the real SDK).
 */
public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

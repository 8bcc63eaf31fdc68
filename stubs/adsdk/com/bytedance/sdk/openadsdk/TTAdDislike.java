/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: only what the project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

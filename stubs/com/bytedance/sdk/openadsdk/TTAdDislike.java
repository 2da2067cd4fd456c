/*
 * Stand-in for an ad service's SDK (ad SDK 1): the dislike popup's callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

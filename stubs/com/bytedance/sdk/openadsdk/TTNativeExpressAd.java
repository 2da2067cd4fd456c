/*
 * Stand-in for an ad service's SDK (ad SDK 1): one express (template) ad. render() makes a plain
 * view of the slot's express size; a click on it is an ad click, and for a download-type ad it
 * runs the app download to its end; its close mark opens the dislike.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    /** Interaction type of an ad that opens a page. */
    public static final int INTERACTION_BROWSER = 2;
    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_DOWNLOAD = 4;
    /** The kind of ad the stand-in service serves next; set it to serve download-type ads. */
    public static int servedInteractionType = INTERACTION_BROWSER;

    private static final long APP_SIZE = 4 * 1024 * 1024;

    private final Context context;
    private final AdSlot slot;
    private final int interactionType = servedInteractionType;
    private final List<FilterWord> filterWords = Arrays.asList(
            new FilterWord("1", "不感兴趣"), new FilterWord("2", "内容重复"));
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The activity is ignored: the real SDK uses it for its own dislike popup, while this stub,
     * with no custom dialog set, calls onSelected with the first filter word as soon as the close
     * mark is clicked.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    /**
     * Empty here, so the interval is ignored, whereas in the real SDK it sets how often a carousel
     * banner moves to its next ad.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void render() {
        TTAdSdk.post(() -> {
            final FrameLayout view = new FrameLayout(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setMinimumWidth((int) (slot.expressViewWidth * density));
            view.setMinimumHeight((int) (slot.expressViewHeight * density));
            view.setBackgroundColor(Color.rgb(255, 224, 130));
            view.setOnClickListener(v -> click(view));
            TextView closeMark = new TextView(context);
            closeMark.setText("×");
            closeMark.setTextColor(Color.BLACK);
            closeMark.setOnClickListener(v -> dislike());
            view.addView(closeMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(v, interactionType);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
            }
        });
    }

    private void click(View view) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, interactionType);
        }
        if (interactionType != INTERACTION_DOWNLOAD || downloadListener == null) {
            return;
        }
        // The whole download runs at once inside the click, with no real transfer or pause, unlike
        // the real SDK's download.
        String fileName = slot.codeId + ".apk";
        downloadListener.onIdle();
        for (long done = 0; done < APP_SIZE; done += APP_SIZE / 4) {
            downloadListener.onDownloadActive(APP_SIZE, done, fileName, slot.codeId);
        }
        downloadListener.onDownloadFinished(APP_SIZE, fileName, slot.codeId);
        downloadListener.onInstalled(fileName, slot.codeId);
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, filterWords.get(0).getName());
        }
    }
}

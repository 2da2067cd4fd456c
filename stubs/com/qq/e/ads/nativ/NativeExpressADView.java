/*
 * Stand-in for an ad service's SDK (ad SDK 2): the view of one express ad, a plain coloured box of
 * the ad's size with a close mark.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private static final int AUTO_HEIGHT_DP = 100;

    private final AdData boundData;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String adName, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.boundData = new AdData(adName, "express ad " + adName, 0);
        float density = context.getResources().getDisplayMetrics().density;
        if (size.width > 0) {
            setMinimumWidth((int) (size.width * density));
        }
        setMinimumHeight((int) ((size.height > 0 ? size.height : AUTO_HEIGHT_DP) * density));
        setBackgroundColor(Color.rgb(144, 202, 249));
        setOnClickListener(v -> listener.onADClicked(this));
        TextView closeMark = new TextView(context);
        closeMark.setText("×");
        closeMark.setTextColor(Color.BLACK);
        closeMark.setOnClickListener(v -> listener.onADClosed(this));
        addView(closeMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** Image ads play no video, so the media listener is never called. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    /**
     * Reports success on a later main-thread turn unless destroy was called first, unlike the real
     * SDK, which renders the ad's template before it reports.
     */
    public void render() {
        NativeExpressAD.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
            } else {
                listener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

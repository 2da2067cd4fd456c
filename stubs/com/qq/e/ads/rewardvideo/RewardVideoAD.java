/*
 * Stand-in for an ad service's SDK (ad SDK 2): one rewarded video. A load with an empty app id or
 * position id fails; a loaded video stays valid for a fixed time on the elapsedRealtime clock and
 * plays through when shown.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    static final long VALIDITY_MILLIS = 30 * 60 * 1000;
    static final int ERROR_BAD_ID = 4001;

    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final Map<String, Object> exts = new HashMap<>();
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(ERROR_BAD_ID, "appId or posId is empty"));
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALIDITY_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    /** Extra data of the loaded ad; the stand-in's ads carry none. */
    public Map<String, Object> getExts() {
        return exts;
    }

    public void showAD(Activity activity) {
        shown = true;
        post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

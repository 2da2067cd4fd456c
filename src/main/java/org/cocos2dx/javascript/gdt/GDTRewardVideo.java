/*
 * Wraps one rewarded video ad behind a shared instance. init creates the ad and its listener once,
 * loadADResources starts a load, and showAD plays the ad only if it is loaded, not yet shown and
 * not near expiry. On close or error, the listener reports "success" or "failed" to the callback
 * most recently passed to showAD. Each playback needs a new loadADResources call, because an ad
 * that has been shown is refused.
 */
package org.cocos2dx.javascript.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class GDTRewardVideo {

    private static GDTRewardVideo gdtRewardVideo;

    private Activity  main_activity;
    public static GDTRewardVideo getInstance(){
        if(gdtRewardVideo == null){
            gdtRewardVideo = new GDTRewardVideo();

        }
        return gdtRewardVideo;
    }
    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;// 视频是否加载完成

    private boolean videoCached;//视频素材是否下载完成

    /**
     * The activity is updated on every call, but the ad is created only on the first call, so
     * later app and ad ids are ignored.
     */
    public void init(Activity activity, Context context, String appId, String adId){
        main_activity = activity;
        if(rewardVideoAD != null){
            return;
        }
        rewardVideoAD = new RewardVideoAD(context, appId, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoaded = true;
                // The expiry is on the elapsed-realtime clock, so adding its distance from now to
                // the wall clock gives a date. With elapsed time 10,000 ms and expiry 70,000 ms,
                // the date is 60 seconds from now.
                String message = "GDTAD  load ad success ! "+"expireTime = "
                        + new Date(System.currentTimeMillis() + rewardVideoAD
                        .getExpireTimestamp() - SystemClock.elapsedRealtime());
                System.out.println(message);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                System.out.println("GDTAD onADShow！");
            }

            @Override
            public void onADExpose() {

                System.out.println("GDTAD onADExpose！");
            }

            @Override
            public void onReward() {

                System.out.println("GDTAD onReward！");
            }

            @Override
            public void onADClick() {
                String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
                System.out.println("GDTAD onReward！"+clickUrl);

            }

            @Override
            public void onVideoComplete() {


                System.out.println("GDTAD onVideoComplete！");
            }

            @Override
            public void onADClose() {


                System.out.println("GDTAD onADClose！");
                // Reports to the callback stored by the latest showAD call; nothing is reported if
                // showAD was never called.
                if (iGdtCallback != null) {
                    iGdtCallback.callback("success");
                }
            }

            @Override
            public void onError(AdError adError) {
                String message = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());

                System.out.println("GDTAD onError！  " + message);
                // Load errors also reach the last stored callback, so a caller can receive
                // "failed" without a new show attempt.
                if (iGdtCallback != null) {
                    iGdtCallback.callback("failed");
                }
            }
        }, true);
    }

    /**
     * Does nothing before init. Otherwise it clears the loaded flags, so showAD refuses until
     * onADLoad fires for this load.
     */
    public void loadADResources(){


        if(rewardVideoAD != null){
            adLoaded = false;
            videoCached = false;
            rewardVideoAD.loadAD();
            System.out.println("GDTAD 加载视频广告");
        }

    }

    private  IGdtCallback iGdtCallback = null;

    public void showAD(IGdtCallback callback){
        // The callback is stored even when showing is refused below; it gets "success" when the
        // ad closes and "failed" on an error.
        iGdtCallback = callback;
        if (!adLoaded || rewardVideoAD == null) {
            System.out.println("GDTAD 成功加载广告后再进行广告展示！");
            return;
        }
        if (rewardVideoAD.hasShown()) {
            System.out.println("GDTAD 此条广告已经展示过，请再次请求广告后进行广告展示！");
            return;
        }
        long delta = 1000; //给广告过期时间加一个缓冲差

        // Shows only with more than one second left. With expiry at 70,000 ms, the ad plays while
        // elapsed time is below 69,000 ms.
        if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta) {
            rewardVideoAD.showAD(main_activity);
        } else {
            System.out.println("GDTAD 激励视频广告已过期，请再次请求广告后进行广告展示！");
        }
    }
}

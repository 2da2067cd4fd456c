/*
 * Loads a reward video through TTAdSdk and plays it as soon as its assets are cached. getInstance
 * creates one shared instance that holds the first activity and an ad client. loadVideo requests
 * an ad and attaches interaction and download listeners when it arrives; onRewardVideoCached then
 * shows it. A load error reports "failed" to AdManager.listener and closing the video reports
 * "success". Showing and completing the video each send the device ids to StatsReporter.
 */
package com.b.a.ads;

import android.app.Activity;
import android.util.Log;

import com.ad.resources.AdManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAd {
    private TTRewardVideoAd rewardVideoAd;
    private Activity activity;
    private TTAdNative adNative;

    private static RewardVideoAd instance;
    /**
     * Cleared on idle and set on the first progress callback, so the download log line appears
     * once per download rather than on every progress update.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Only the first call stores the activity. AdSdk.initSdk must already have run, because setUp
     * uses AdSdk.getAdManager.
     */
    public static RewardVideoAd getInstance(Activity activity) {
        if (instance == null) {
            instance = new RewardVideoAd();
            instance.activity = activity;
            instance.setUp();
        }
        return instance;
    }

    private void setUp() {
        AdSdk.getAdManager().requestPermissionIfNecessary(activity);
        adNative = AdSdk.getAdManager().createAdNative(activity.getApplicationContext());
    }


    /**
     * The orientation goes straight into the slot, and AdSdk passes 1. The requested image size is
     * 1080 by 1920.
     */
    public void loadVideo(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("test", "激励视频 error:" + message);
                AdManager.listener.report("failed");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("test", "激励视频素材加载完毕！" + ad);
                // Kept in a field so the separate onRewardVideoCached callback can show it later.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("test", "显示激励视频");
                        // The start of playback posts a play event; completion later posts a
                        // separate event through reportUserVideo.
                        StatsReporter.reportPlayVideo(AdManager.imei, AdManager.oaid);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("test", "点击激励视频");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("test", "关闭激励视频");
                        // Closing reports "success" whether or not onVideoComplete fired. The
                        // reward-verify and skip callbacks report nothing.
                        AdManager.listener.report("success");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("test", "激励视频播放完成");
                        StatsReporter.reportUserVideo(AdManager.imei, AdManager.oaid);
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("test", "激励视频播放错误");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d("test", "激励视频下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("test", "激励视频下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("test", "激励视频下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("test", "激励视频安装完成，点击下载区域打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("test", "激励视频下载完成，点击下载区域重新下载");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("test", "激励视频素材缓存成功");
                // Plays the video on the activity stored in the singleton. This relies on
                // onRewardVideoAdLoad having already set rewardVideoAd.
                rewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }
}

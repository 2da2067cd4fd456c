/*
 * Initializes TTAdSdk once and hands out the ad-slot ids, which are read from static fields of
 * AdManager, so the banner and reward-video helpers share one SDK manager. initSdk must run before
 * getAdManager or any load call, because getAdManager throws until the initialized flag is set.
 */
package com.b.a.ads;

import android.app.Activity;
import android.content.Context;

import com.ad.resources.AdManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdk {

    /**
     * Set only after TTAdSdk.init returns. If init throws, it stays false and the next initSdk
     * call tries again.
     */
    private static boolean initialized;

    public static String getAppId() {
        return AdManager.appId;
    }

    public static String getRewardCodeId() {
        return AdManager.userId;
    }

    public static String getBannerCodeId() {
        return AdManager.appKey;
    }

    public static String getAppName() {
        return AdManager.channelId;
    }

    /**
     * BannerAd and RewardVideoAd reach the SDK through here in their setUp, so creating either
     * helper before initSdk fails with this exception.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * The reward video is requested before the banner. Both helpers are singletons, so the
     * activity and height passed here are kept only on the first call.
     */
    public static void loadAds(Activity activity, float bannerHeight) {
        loadRewardVideo(activity);
        loadBanner(activity, bannerHeight);
    }

    public static void loadBanner(Activity activity, float bannerHeight) {
        BannerAd banner = BannerAd.getInstance(activity, bannerHeight);
        banner.loadBanner(getBannerCodeId());
    }

    public static void loadRewardVideo(Activity activity) {
        RewardVideoAd video = RewardVideoAd.getInstance(activity);
        video.loadVideo(getRewardCodeId(), 1); //1 为竖屏
    }

    public static void initSdk(Context context) {
        initSdkOnce(context);
    }


    /**
     * Later calls do nothing, so calling initSdk from several entry points still configures the
     * SDK only once.
     */
    private static void initSdkOnce(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }

    }


    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(getAppId())
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //是否输出调试日志
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }
}

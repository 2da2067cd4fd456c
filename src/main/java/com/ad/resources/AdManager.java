/*
 * Wraps an ad SDK and the Umeng and GDT analytics SDKs behind static methods that share static
 * state. init saves its arguments in static fields, keeps the context as an Activity, and starts
 * the ad SDK and ad loading. showSplashAd and loadAd reuse the stored activity and rate, so init
 * must run first.
 */
package com.ad.resources;

import android.app.Activity;
import android.content.Context;

import com.b.a.ads.AdSdk;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AdManager {
    public static String channelId;
    private static AdManager instance;
    public static Callback2 listener;
    private static Activity activity;

    public static String imei;
    public static String oaid;

    public static String appId;
    public static String appKey;
    public static String userId;
    public static float rate;

    /**
     * Loads a banner, not a splash ad, using the activity and rate saved by init.
     */
    public static void showSplashAd() {
        AdSdk.loadBanner(activity, rate);
    }

    public static void requestPermissions(Context context) {
        AdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public static void initUmengAnalytics(Context context,String key,String channel) {
        UMConfigure.init(context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    public interface Callback2 {
        void report(String message);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void init(final Context context, final String appId, final String bannerCodeId,
                      final String rewardCodeId, final String appName, final float bannerHeight) {


        // Arguments are stored in fields with other names: bannerCodeId goes to appKey,
        // rewardCodeId to userId and appName to channelId.
        AdManager.appId = appId;
        appKey = bannerCodeId;

        userId = rewardCodeId;
        channelId = appName;
        activity = (Activity) context;
        rate = bannerHeight;

        AdSdk.initSdk(context);
        AdSdk.loadAds(activity,rate);
    }

    public static void loadAd() {
        AdSdk.loadRewardVideo(activity);
    }

    //GDT Action
    public static void initGdtAction(Context context,String uid, String guid){
        GDTAction.init(context, uid,guid);
    }

    public static void reportAppStart() {
        GDTAction.logAction("START_APP");
    }

}

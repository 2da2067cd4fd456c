/*
 * Loads an express banner through TTAdSdk and pins the rendered view to the bottom of the
 * activity's content. getInstance builds one shared instance, keeping the first activity and
 * height and creating the ad client. loadBanner requests ads sized to the screen width, takes the
 * first one, binds its listeners and starts rendering. A successful render swaps the previous
 * banner view for the new one on the UI thread, while dislike and download events only show toasts
 * and write logs.
 */
package com.b.a.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerAd {
    private Activity activity;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private View adView;

    /**
     * Static, and written only when the singleton is first created, so a later getInstance call
     * with another height keeps the first value.
     */
    private static float bannerHeight;
    private static BannerAd instance;

    private FrameLayout.LayoutParams layoutParams;
    private Toast toast;
    /**
     * Stamped just before render so both render callbacks can log the elapsed milliseconds. For
     * example, a render started at 1000 that succeeds at 1250 logs 250.
     */
    private long renderStartTime = 0;
    /**
     * Set on the first download progress callback and never reset, so the "downloading" toast
     * appears once for the life of this instance.
     */
    private boolean downloadStarted = false;

    /**
     * Only the first call stores the activity and height and runs setUp. AdSdk.initSdk must
     * already have run, because setUp calls AdSdk.getAdManager.
     */
    public static BannerAd getInstance(Activity activity, float bannerHeight) {
        if (instance == null) {
            instance = new BannerAd();
            instance.activity = activity;
            BannerAd.bannerHeight = bannerHeight;
            instance.setUp();
        }
        return instance;
    }

    /**
     * Built once and reused for every banner view: full width, content height, anchored to the
     * bottom.
     */
    private void setUp() {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        adNative = AdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        AdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    /**
     * Runs for each loaded ad before render() is called, so the render callbacks are already
     * attached when rendering finishes.
     */
    private void bindListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("TTNativeExpressAd", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("TTNativeExpressAd", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));
                Log.e("TTNativeExpressAd", msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                Log.e("TTNativeExpressAd", "渲染成功");
                // Each successful render replaces the banner shown at the bottom of the activity.
                final View oldView = adView;
                // The old reference is captured first because the removal runs later on the UI
                // thread. Storing the new view lets the next successful render remove it.
                adView = view;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the old view only if it still has a parent, so a view that was
                        // already detached is skipped.
                        if (oldView != null && oldView.getParent() != null) {
                            ((ViewGroup) oldView.getParent()).removeView(oldView);
                        }
                        activity.addContentView(view, layoutParams);
                    }
                });
            }

        });
        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告(交互类型 4)设置下载监听
        if (ad.getInteractionType() != 4) {
            // Ads of any other interaction type get no download listener, so none of the toasts
            // below appear for them.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("TTNativeExpressAd", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String filename, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    toast = Toast.makeText(activity, "下载中，点击暂停", Toast.LENGTH_SHORT);
                    toast.show();
                    Log.e("TTNativeExpressAd", "下载中，点击暂停\"");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String filename, String appName) {
                toast = Toast.makeText(activity, "下载暂停，点击继续", Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String filename, String appName) {
                toast = Toast.makeText(activity, "下载失败，点击重新下载", Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onInstalled(String filename, String appName) {
                toast = Toast.makeText(activity, "安装完成", Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String filename, String appName) {
                toast = Toast.makeText(activity, "点击安装", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * bindListeners passes false, so only the default-template branch runs there. The custom
     * branch wraps the ad's filter words in DislikeDialog, and it returns without setting any
     * dislike handler when the ad has no words.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity.getApplicationContext(), words);
            dislikeDialog.setListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    toast = Toast.makeText(activity,  "点击" + filterWord.getName(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                toast = Toast.makeText(activity, "点击" + value, Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onCancel() {
                toast = Toast.makeText(activity,  "点击取消", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * The width comes from the default display's pixel width and the height from the stored
     * bannerHeight. Up to three ads are requested, but only the first is used.
     */
    public void loadBanner(String codeId) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float expressViewWidth = dm.widthPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, bannerHeight)
                .setImageAcceptedSize(600, 150)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("test", "banner 广告展示" + message + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early and leaves the previous expressAd and
                // banner view in place.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                // 20 * 1000 = 20000 ms, so the carousel advances every 20 seconds.
                expressAd.setSlideIntervalTime(20 * 1000);//设置轮播的时间间隔
                bindListeners(expressAd);
                // Set right before render so both render callbacks measure from this moment.
                renderStartTime = System.currentTimeMillis();
                expressAd.render();

            }
        });
    }

}

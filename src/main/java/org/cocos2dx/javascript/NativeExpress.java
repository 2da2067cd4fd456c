/*
 * Shows one native express banner along the bottom of the activity's content, through a shared
 * instance created on first use. init must run first: it stores the activity, builds the bottom
 * layout params, creates the ad loader and starts the first load. Each load asks for one ad sized
 * to the screen width in dp, binds its listeners and renders it. The rendered view becomes mView
 * and is attached only while isShowBanner is set. showNativeAd and hideNativeAd toggle that flag,
 * attaching or detaching mView, and each hide starts a fresh load so the next show gets a new ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.b.a.ads.AdSdk;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeExpress {
    private static NativeExpress mBannerAd;

    private String TAG = "BannerAd";

    /**
     * Read when a render finishes to decide whether to attach the new view. showNativeAd sets it;
     * hideNativeAd and the dislike callback clear it.
     */
    private boolean isShowBanner = false;
    private long startTime = 0;
    private String adId;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    /**
     * Last rendered ad view; it stays null until the first render succeeds.
     */
    private View mView;
    private Activity mainActivity;
    /**
     * Full width, content height and bottom gravity, used every time mView is attached.
     */
    private FrameLayout.LayoutParams mParams;

    private boolean mHasShowDownloadActive = false;


    /**
     * Only onRenderSuccess changes the screen: it detaches the previous view, keeps the new one as
     * mView and, if the banner should be visible, adds it to the activity's content on the UI
     * thread.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {}

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "渲染成功 width:" + width + "height:" + height);
                // 在渲染成功的回调时展示广告
                removeAllViews();
                mView = view;
                // While hidden, the new view is only stored, and showNativeAd attaches it later.
                if(isShowBanner){
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // addContentView throws if the view already has a parent, and the
                                // catch limits such a failure to a stack trace.
                                mainActivity.addContentView(mView, mParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // Picking a dislike option clears the show flag and detaches the banner, as hideNativeAd
        // does, so a later showNativeAd attaches it again.
        bindDislike(ad, false);
        // 4: download-type interaction
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
    /**
     * Returns without setting a callback when customStyle is true; the one call passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            return;
        }
        //使用默认个性化模板中默认dislike弹出样式
        ad.setDislikeCallback(mainActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                isShowBanner = false;
                removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Screen width in dp: pixel width divided by density, truncated. A 1080-pixel screen gives 360
     * at density 3.0, and 392 at density 2.75 (392.7 truncated).
     */
    private int getDevicesWidth(){
        WindowManager windowManager = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return (int)(dm.widthPixels/dm.density);
    }


    /**
     * Every caller gets the same instance and so shares its view and show flag.
     */
    public static NativeExpress getInstance() {
        if (mBannerAd == null) {
            mBannerAd = new NativeExpress();
        }
        return mBannerAd;
    }


    /**
     * Detaches mView from its parent on the UI thread. It does nothing before the first render and
     * only logs when the view is not attached.
     */
    private void removeAllViews() {
        if(mView == null)
            return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = mView;
                    ViewGroup vf = (ViewGroup) view.getParent();
                    if (vf != null) {
                        vf.removeView(view);
                    } else {
                        Log.d(TAG,"removeAllViews vf is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the banner and loads a replacement right away; that replacement stays detached until
     * showNativeAd sets the flag again.
     */
    public void hideNativeAd(){
        isShowBanner = false;
        removeAllViews();
        loadExpressAd(adId);
    }

    /**
     * Must run before any other instance method, since they all use the activity, params or loader
     * set here.
     */
    public void init(Activity mainActivity,String adId){
        this.mainActivity = mainActivity;
        this.adId = adId;
        mParams  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.BOTTOM;
        mTTAdNative = AdSdk.getAdManager().createAdNative(this.mainActivity);
        AdSdk.getAdManager().requestPermissionIfNecessary(this.mainActivity);
        loadExpressAd(adId);
    }

    /**
     * Asks for one ad with the given code id, an express size of screen width in dp by 200, and an
     * image size of 600 by 190. The view arrives later in onRenderSuccess.
     */
    public void loadExpressAd(String adId) {
        float width = getDevicesWidth();
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 200)
                .setImageAcceptedSize(600, 190)
                .build();
        mTTAdNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"banner load error : " + code + ", " + message);
                // A failed load detaches the current banner, so nothing is shown until a later
                // load renders.
                removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG,"banner load :" + ads);
                // A null or empty result leaves mView and the show flag unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }


    /**
     * Repeat calls are ignored while shown, which keeps the same view from being added twice. If
     * nothing has rendered yet, setting the flag is enough for the next onRenderSuccess to attach
     * the view.
     */
    public void showNativeAd() {
        if(isShowBanner)
            return;
        isShowBanner = true;
        if(mView != null){
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mainActivity.addContentView(mView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            Log.d(TAG,"showBannerAd mView is null");
        }
    }
}

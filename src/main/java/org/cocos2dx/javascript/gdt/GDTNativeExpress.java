/*
 * Loads one native express ad and shows it along the bottom of the activity, through a shared
 * instance. init stores the activity, the app and ad ids, and the bottom-aligned layout params.
 * Each showAd call builds a new loader and requests one ad. onADLoaded detaches and destroys the
 * previous view, keeps the new one, and attaches and renders it on the UI thread; for a video ad
 * with preloading on, onVideoCached does this instead. onADClosed detaches the view, and the other
 * callbacks only log.
 */
package org.cocos2dx.javascript.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GDTNativeExpress {
    private static GDTNativeExpress gdtNativeExpress;
    private Activity mainActivity;
    /**
     * The one ad view held at a time. It is replaced on each load and shared by the listeners and
     * removeAllViews.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    private Context mContext;
    private final String TAG = "GDTNativeExpress";
    /**
     * isAdFullWidth is false and isAdAutoHeight is true, so getMyADSize uses adWidth and ignores
     * adHeight.
     */
    private int adWidth = 320; //inDp
    private int adHeight = 200; //inDp
    private boolean isAdFullWidth = false;
    private boolean isAdAutoHeight = true;
    private FrameLayout.LayoutParams mParams;

    private String appid;
    private String adid;

    /**
     * Load and lifecycle callbacks for the ads requested by showAd; only onADLoaded and onADClosed
     * change what is on screen.
     */
    private NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
        /**
         * 广告加载失败时调用
         */
        @Override
        public void onNoAD(AdError error) {
            Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                    error.getErrorMsg()));
        }
        /**
         * 广告加载成功时调用
         */
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            Log.i(TAG, "onADLoaded: " + adList.size());
            // The previous ad view is detached and destroyed before it is replaced, so only one is
            // held and shown.
            if(nativeExpressADView != null){
                removeAllViews();
                nativeExpressADView.destroy();
            }
            // Only the first view is used, since showAd asks for one ad.
            nativeExpressADView = adList.get(0);
            Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
            // 如果是视频广告（类型2），可以通过setMediaListener来接收广告的视频回调
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(mediaListener);
                // With preloading on, attaching waits for onVideoCached; otherwise the block below
                // attaches the view at once.
                if (isPreloadVideo) {
                    nativeExpressADView.preloadVideo();
                }
            } else{
                // A non-video ad has nothing to preload, so the flag is cleared and the view is
                // attached right away. Clearing the flag also turns preloading off for later
                // loads.
                isPreloadVideo = false;
            }
            if (!isPreloadVideo) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The view is added before render is called. addContentView throws if
                            // the view already has a parent, and the catch limits that to a stack
                            // trace.
                            mainActivity.addContentView(nativeExpressADView, mParams);
                            nativeExpressADView.render();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        /**
         * 广告点击时调用
         */
        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADClicked");
        }
        /**
         * 广告关闭时调用
         */
        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADClosed");
            // The closed view is only detached here; it is destroyed when the next load replaces
            // it.
            removeAllViews();
        }
        /**
         * 广告离开应用时调用
         */
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADLeftApplication");
        }
        /**
         * 广告浮层打开时调用
         */
        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADOpenOverlay");
        }
        /**
         * 广告浮层关闭时调用
         */
        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADCloseOverlay");
        }
        /**
         * 广告曝光时调用
         */
        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADExposure");
        }
        /**
         * 广告渲染成功时调用
         */
        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onRenderSuccess");
        }
        /**
         * 广告渲染失败时调用
         */
        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onRenderFail");
        }
    };

    /**
     * When true, a video ad is attached only after its media is cached. Any non-video load clears
     * it.
     */
    private boolean isPreloadVideo;
    /**
     * Video callbacks, registered only on video ads; onVideoCached is the only one that changes
     * the screen.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        /**
         * 视频下载完成时调用
         */
        @Override
        public void onVideoCached(NativeExpressADView view) {
            Log.i(TAG, "onVideoCached");
            // Attaches the held view once its video is cached, but only in preload mode.
            // removeAllViews first detaches it in case it is already attached.
            if (isPreloadVideo && nativeExpressADView != null) {
                removeAllViews();
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mainActivity.addContentView(nativeExpressADView, mParams);
                            nativeExpressADView.render();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        /**
         * 视频播放页广告view打开时调用
         */
        @Override
        public void onVideoPageOpen(NativeExpressADView view) {
            Log.i(TAG, "onVideoPageOpen");
        }
        /**
         * 视频播放页广告view关闭时调用
         */
        @Override
        public void onVideoPageClose(NativeExpressADView view) {
            Log.i(TAG, "onVideoPageClose");
        }
        /**
         * 视频初始化完成时调用
         */
        @Override
        public void onVideoInit(NativeExpressADView view) {
            // Logs state, duration and position through getVideoInfo; the text reads null when the
            // ad has no video player data.
            Log.i(TAG, "onVideoInit: " + getVideoInfo(view.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        /**
         * 视频加载中时调用
         */
        @Override
        public void onVideoLoading(NativeExpressADView view) {
            Log.i(TAG, "onVideoLoading");
        }
        /**
         * 视频准备就绪时调用
         */
        @Override
        public void onVideoReady(NativeExpressADView view, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }
        /**
         * 视频播放开始时调用
         */
        @Override
        public void onVideoStart(NativeExpressADView view) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(view.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        /**
         * 视频播放暂停时调用
         */
        @Override
        public void onVideoPause(NativeExpressADView view) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(view.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        /**
         * 视频播放完成时调用
         */
        @Override
        public void onVideoComplete(NativeExpressADView view) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(view.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        /**
         * 视频播放出错时调用
         */
        @Override
        public void onVideoError(NativeExpressADView view, AdError error) {
            Log.i(TAG, "onVideoError");
        }
    };

    // 1 and 2 are returned as-is; 0 returns 1 on a connected Wi-Fi network, else 2; anything else returns 0
    private int getVideoPlayPolicy(int videoPolicy, Context context) {
        if (videoPolicy == 1) {
            return 1;
        }
        if (videoPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1;
            }
            return 2;
        }
        if (videoPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * 清除展示的广告
     */
    private void destroy() {
        // Releases the held view through the SDK; the field still points at it afterwards.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * 获取视频播放信息
     */
    private String getVideoInfo(AdData.VideoPlayer info) {
        // Formats the player as {state:S,duration:D,position:P}, or returns null when there is no
        // player info.
        if (info != null) {
            return "{" + "state:" + info.getVideoState() + ","
                    + "duration:" + info.getDuration() + ","
                    + "position:" + info.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * 获取广告信息，包括视频广告类型
     */
    private String getAdInfo(NativeExpressADView ad) {
        // Builds "title:T,desc:D,patternType:N" and appends video info for pattern type 2. It also
        // logs the eCPM data and returns null when the view has no bound data.
        AdData adData = ad.getBoundData();
        if (adData != null) {
            StringBuilder info = new StringBuilder();
            info.append("title:").append(adData.getTitle()).append(",");
            info.append("desc:").append(adData.getDesc()).append(",");
            info.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                info.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            Log.d(TAG,"eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return info.toString();
        }
        return null;
    }

    /**
     * 返回的广告的尺寸，单位是dp
     */
    private ADSize getMyADSize() {
        // Width and height are given in dp, or as the SDK's full-width and auto-height markers;
        // with the current fields the result is (320, AUTO_HEIGHT).
        return new ADSize(isAdFullWidth ? ADSize.FULL_WIDTH : adWidth, isAdAutoHeight ? ADSize.AUTO_HEIGHT : adHeight);
    }

    public static GDTNativeExpress getInstance() {
        if (gdtNativeExpress == null) {
            gdtNativeExpress = new GDTNativeExpress();
        }
        return gdtNativeExpress;
    }

    /**
     * Detaches the held view from its parent on the UI thread. It does nothing before the first
     * load and only logs when the view is not attached.
     */
    private void removeAllViews() {
        if (nativeExpressADView == null)
            return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = nativeExpressADView;
                    ViewGroup vf = (ViewGroup) view.getParent();
                    if (vf != null) {
                        Log.d(TAG,"removeAllViews success");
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
     * 初始化Native广告
     */

    public void init(Context context, String appid, String adid) {
        // init must run before showAd. The context is cast to Activity, so it must be one: views
        // are added to it and UI work is posted through it.
        this.mContext = context;
        mainActivity = (Activity)this.mContext;
        this.appid = appid;
        this.adid = adid;

        // Full width, content height and bottom gravity place the ad along the bottom of the
        // content.
        mParams  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.BOTTOM;
    }

    /**
     * 展示Native广告
     */
    public void showAd() {
        // Each call builds a new loader. The previously shown view stays attached until the next
        // onADLoaded detaches and destroys it.
        try {
            // A NumberFormatException from building or loading the request is swallowed, so no ad
            // is requested and nothing is logged.
            nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(),
                    appid, adid,nativeExpressADListener);

            nativeExpressAD.setMinVideoDuration(5); // 视频广告的最小时长
            nativeExpressAD.setMaxVideoDuration(25); // 视频广告的最大时长
            // Passing 1 returns 1 without checking the network.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, mContext));
            // 加载一条广告
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }
}

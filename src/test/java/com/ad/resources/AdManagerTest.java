/*
 * Checks AdManager against the stub ad SDK. setUp starts the local stats server, clears the AdSdk,
 * BannerAd and RewardVideoAd statics that Robolectric keeps between tests, and collects each
 * listener result. Every test goes through init(), which idles the main looper so the stub's
 * posted loads and renders run. banners() lists the views then attached to the activity's content.
 */
package com.ad.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b.a.ads.AdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.LocalStats;
import testsupport.Singletons;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalStats.start();
        // Singletons sets a boolean field to false, so AdSdk starts uninitialised and getAdManager
        // is expected to throw in the first test.
        Singletons.clear("com.b.a.ads.AdSdk", "initialized");
        Singletons.clear("com.b.a.ads.BannerAd", "instance");
        Singletons.clear("com.b.a.ads.RewardVideoAd", "instance");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.listener = results::add;
    }

    /**
     * The reward code id is a parameter so that a test can pass an empty one, which the stub
     * loader answers with an error.
     */
    private void init(String rewardCodeId) {
        AdManager.init(activity, "app-1", "banner-1", rewardCodeId, "game-1", 90f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> banners() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            views.add(content.getChildAt(i));
        }
        return views;
    }

    @Test
    public void initSetsUpTheSdkOnceAndPreloadsVideoAndBanner() {
        assertThrows(RuntimeException.class, AdSdk::getAdManager);

        init("reward-1");
        // A second initSdk after init still leaves one TTAdSdk log line, so the SDK must be set up
        // only once.
        AdSdk.initSdk(activity);

        assertEquals(Arrays.asList("app-1", "banner-1", "reward-1", "game-1"),
                Arrays.asList(AdSdk.getAppId(), AdSdk.getBannerCodeId(), AdSdk.getRewardCodeId(), AdSdk.getAppName()));
        assertNotNull(AdSdk.getAdManager());
        assertEquals(1, ShadowLog.getLogsForTag("TTAdSdk").size());
        // init's result comes from the preloaded reward video's load.
        assertEquals(Arrays.asList("success"), results);
        assertEquals(1, banners().size());
    }

    @Test
    public void bannerIsShownAtTheBottomAndReplacedOnShowSplashAd() {
        init("reward-1");
        View first = banners().get(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);

        AdManager.showSplashAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, banners().size());
        assertNotSame(first, banners().get(0));

        ((ViewGroup) banners().get(0)).getChildAt(0).performClick();
        assertEquals("点击不感兴趣", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadTypeBannerToastsTheDownload() {
        // The type is read when each TTNativeExpressAd is built, so it only needs to hold during
        // init's load; finally restores it for later tests.
        TTNativeExpressAd.servedInteractionType = TTNativeExpressAd.INTERACTION_DOWNLOAD;
        try {
            init("reward-1");
        } finally {
            TTNativeExpressAd.servedInteractionType = TTNativeExpressAd.INTERACTION_BROWSER;
        }
        // The stub runs the whole download inside the click, calling onDownloadActive four times,
        // yet exactly three toasts are expected, the install one last.
        banners().get(0).performClick();

        assertTrue(ShadowToast.showedToast("下载中，点击暂停"));
        assertTrue(ShadowToast.showedToast("点击安装"));
        assertEquals("安装完成", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void rewardVideoIsPlayedReportedAndClosedWithSuccess() throws Exception {
        // These are nulled during init and set only afterwards, so reports matching imei-video can
        // only come from loadAd.
        AdManager.imei = null;
        AdManager.oaid = null;
        init("reward-1");
        results.clear();
        AdManager.imei = "imei-video";
        AdManager.oaid = "oaid-video";

        AdManager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("success"), results);
        // The two reports may arrive in either order, so they are sorted; user_play_video comes
        // first because 'p' sorts before 'v'.
        List<String> reports = Arrays.asList(LocalStats.await("imei=imei-video", 5000),
                LocalStats.await("imei=imei-video", 5000));
        reports.sort(null);
        assertTrue(reports.get(0), reports.get(0).startsWith("POST /api/public/app/user_play_video?"));
        assertTrue(reports.get(1), reports.get(1).startsWith("POST /api/public/app/user_video?"));
    }

    @Test
    public void rewardVideoLoadErrorGivesFailed() {
        // The empty code id makes the stub loader call onError, which is expected to reach the
        // listener as failed.
        init("");

        assertEquals(Arrays.asList("failed"), results);
    }

    @Test
    public void permissionsAreRequestedThroughTheSdk() {
        init("reward-1");
        // A second activity shows that the request goes to the activity passed in, not to the one
        // given to init.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        AdManager.requestPermissions(other);

        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(other).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void umengAnalyticsIsInitialisedWithKeyAndChannel() {
        AdManager.initUmengAnalytics(activity, "umeng-key", "umeng-channel");

        assertEquals("umeng-key", UMConfigure.sAppkey);
        assertEquals("umeng-channel", UMConfigure.sChannel);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void gdtActionLogsAppStart() {
        AdManager.initGdtAction(activity, "set-1", "secret-1");
        AdManager.reportAppStart();

        assertTrue(ShadowLog.getLogsForTag("GDTAction").get(0).msg.contains("START_APP"));
    }
}

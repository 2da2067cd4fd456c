/*
 * Drives each public feature of the ad library once on a Robolectric activity and prints what
 * happens, with ShadowLog.stream sending the logs to standard out as well. The game's statics and
 * listener are set before AdManager.init. After every call that posts work to the main looper,
 * idle() runs that work, so each view count is printed only after banners have attached or gone.
 * The run covers AdManager's calls, the dislike dialog, the NativeExpress banner shown then
 * hidden, the GDT express ad, and a GDT reward video shown before and after loading.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ad.resources.AdManager;
import com.ad.resources.R;
import com.b.a.ads.DislikeDialog;
import com.b.a.ads.StatsReporter;
import com.bytedance.sdk.openadsdk.FilterWord;

import org.cocos2dx.javascript.NativeExpress;
import org.cocos2dx.javascript.gdt.GDTNativeExpress;
import org.cocos2dx.javascript.gdt.GDTRewardVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The calling game's part, on a plain Activity under Robolectric: each feature started once, with the
 * log printed. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * The stub SDK posts its loads and renders to the main looper, so nothing attaches until this
     * runs the queued tasks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stats reports carry the imei, and the game name and channel in their query, so these
        // are set before anything reports.
        AdManager.imei = "example-imei";
        StatsReporter.gameName = "example-game";
        StatsReporter.channel = "example-channel";
        AdManager.listener = result -> System.out.println("listener got: " + result);

        AdManager.init(activity, "5001", "banner-code", "reward-code", "Example Game", 90f);
        idle();
        System.out.println("views in the activity's content after init: " + content.getChildCount());
        AdManager.showSplashAd();
        idle();
        System.out.println("views in the activity's content after showSplashAd: " + content.getChildCount());
        AdManager.loadAd();
        idle();
        // getLastRequestedPermission is null when no request was made, so the print below would
        // fail if nothing was asked for.
        AdManager.requestPermissions(activity);
        System.out.println("permissions requested: "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        AdManager.initUmengAnalytics(activity, "umeng-key", "example-channel");
        AdManager.initGdtAction(activity, "action-set", "action-secret");
        AdManager.reportAppStart();

        // The dialog lists a word that has options by its options, so its list shows two rows:
        // 不感兴趣 and 看过了.
        FilterWord nested = new FilterWord("2", "内容重复");
        nested.addOption(new FilterWord("21", "看过了"));
        DislikeDialog dialog = new DislikeDialog(activity, Arrays.asList(new FilterWord("1", "不感兴趣"), nested));
        dialog.setListener(word -> System.out.println("dislike picked: " + word.getName()));
        dialog.show();
        ListView words = dialog.findViewById(R.id.lv_dislike_custom);
        System.out.println("dislike dialog lists " + words.getAdapter().getCount() + " words");
        // Clicks row 1, the leaf 看过了, with a null view; the listener prints its name.
        words.performItemClick(null, 1, 1);

        NativeExpress.getInstance().init(activity, "native-code");
        NativeExpress.getInstance().showNativeAd();
        idle();
        System.out.println("views in the activity's content with the express banner: " + content.getChildCount());
        NativeExpress.getInstance().hideNativeAd();
        idle();
        System.out.println("views in the activity's content after hiding it: " + content.getChildCount());

        GDTNativeExpress.getInstance().init(activity, "gdt-app", "gdt-native");
        GDTNativeExpress.getInstance().showAd();
        idle();

        GDTRewardVideo video = GDTRewardVideo.getInstance();
        video.init(activity, activity, "gdt-app", "gdt-video");
        // Before loadADResources nothing is loaded, so this show is expected to play nothing; the
        // show after loading plays.
        video.showAD(info -> System.out.println("GDT callback got: " + info));
        video.loadADResources();
        idle();
        video.showAD(info -> System.out.println("GDT callback got: " + info));
        idle();

        // The stats reports run on their own threads: give them time to reach the server.
        Thread.sleep(2000);
    }
}

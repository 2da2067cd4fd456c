/*
 * Checks NativeExpress's banner against the stub SDK. setUp clears its singleton field and calls
 * init, which starts a load posted to the main looper. The tests differ in whether showNativeAd
 * comes before or after idle() runs that load.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b.a.ads.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Singletons;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressTest {
    private Activity activity;
    private ViewGroup content;
    private NativeExpress ad;

    @Before
    public void setUp() {
        // Static fields persist across Robolectric tests, so the banner field is reset before each
        // one.
        Singletons.clear("org.cocos2dx.javascript.NativeExpress", "mBannerAd");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AdSdk.initSdk(activity);
        ad = NativeExpress.getInstance();
        ad.init(activity, "native-1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showBeforeRenderAttachesOnceRendered() {
        ad.showNativeAd();
        // The load has not run yet, so the show request is expected to wait and attach the banner
        // once it is rendered.
        assertEquals(0, content.getChildCount());

        idle();

        assertEquals(1, content.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
    }

    @Test
    public void showAfterRenderAttachesAtOnceAndOnlyOnce() {
        idle();
        assertEquals(0, content.getChildCount());

        ad.showNativeAd();
        // A second show of a banner that is already attached must not add another view.
        ad.showNativeAd();

        assertEquals(1, content.getChildCount());
    }

    @Test
    public void hideRemovesAndReloadsAndDislikeRemovesUntilShownAgain() {
        idle();
        ad.showNativeAd();
        View first = content.getChildAt(0);

        ad.hideNativeAd();
        // Idling lets the reload started by hideNativeAd finish, so the next show attaches a new
        // view.
        idle();
        assertEquals(0, content.getChildCount());
        ad.showNativeAd();
        assertNotSame(first, content.getChildAt(0));

        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertEquals(0, content.getChildCount());
        ad.showNativeAd();
        assertEquals(1, content.getChildCount());
    }
}

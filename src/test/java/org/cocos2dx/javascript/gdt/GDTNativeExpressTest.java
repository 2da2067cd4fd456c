/*
 * Checks GDTNativeExpress against the GDT stub. After init and showAd, idling runs the load, and
 * the ad view is expected at the bottom of the content with onRenderSuccess logged under the
 * GDTNativeExpress tag. A second showAd replaces the view rather than adding one, and a click on
 * the view's first child removes it. An empty position id is expected to log onNoAD and attach
 * nothing. setUp clears the singleton so that each test starts from a new instance.
 */
package org.cocos2dx.javascript.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.Singletons;

@RunWith(RobolectricTestRunner.class)
public class GDTNativeExpressTest {
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        Singletons.clear("org.cocos2dx.javascript.gdt.GDTNativeExpress", "gdtNativeExpress");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private boolean logged(String message) {
        // Matches by prefix, since each expected log line begins with the callback's name.
        return ShadowLog.getLogsForTag("GDTNativeExpress").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void adIsAttachedAtTheBottomRenderedReplacedOnShowAndRemovedOnClose() {
        GDTNativeExpress.getInstance().init(activity, "gdt-app", "gdt-native");
        GDTNativeExpress.getInstance().showAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, content.getChildCount());
        NativeExpressADView view = (NativeExpressADView) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertTrue(logged("onRenderSuccess"));

        GDTNativeExpress.getInstance().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
        assertNotSame(view, content.getChildAt(0));
        // The new view takes the place of the old one, so the click below targets the ad currently
        // shown.
        view = (NativeExpressADView) content.getChildAt(0);

        view.getChildAt(0).performClick();
        // Idling after the click lets any posted close callback run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void noAdIsLogged() {
        GDTNativeExpress.getInstance().init(activity, "gdt-app", "");
        GDTNativeExpress.getInstance().showAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, content.getChildCount());
        assertTrue(logged("onNoAD"));
    }
}

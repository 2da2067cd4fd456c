/*
 * Checks when GDTRewardVideo agrees to play. A show before loadADResources does nothing, and one
 * after a completed load reports success once. A repeat show, or a show after the loaded ad has
 * expired, does nothing. A callback passed to showAD before a failing load is kept and receives
 * failed. setUp clears the singleton between tests.
 */
package org.cocos2dx.javascript.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.Singletons;

@RunWith(RobolectricTestRunner.class)
public class GDTRewardVideoTest {
    private final List<String> outcomes = new ArrayList<>();
    private Activity activity;
    private GDTRewardVideo video;

    @Before
    public void setUp() {
        Singletons.clear("org.cocos2dx.javascript.gdt.GDTRewardVideo", "gdtRewardVideo");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        video = GDTRewardVideo.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedBeforeLoadShownOnceLoadedThenRefusedAsShown() {
        video.init(activity, activity, "gdt-app", "gdt-video");
        video.showAD(outcomes::add);
        idle();
        assertEquals(Collections.emptyList(), outcomes);

        video.loadADResources();
        idle();
        video.showAD(outcomes::add);
        idle();
        // The repeat show of the same ad is expected to add no outcome, so one load gives one
        // play.
        assertEquals(Arrays.asList("success"), outcomes);

        video.showAD(outcomes::add);
        idle();
        assertEquals(Arrays.asList("success"), outcomes);
    }

    @Test
    public void refusedOnceExpired() {
        video.init(activity, activity, "gdt-app", "gdt-video");
        video.loadADResources();
        idle();

        // Moves the main looper's clock 30 minutes on, so the loaded ad counts as expired by the
        // time showAD runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        video.showAD(outcomes::add);
        idle();

        assertEquals(Collections.emptyList(), outcomes);
    }

    @Test
    public void loadErrorGivesTheStoredCallbackFailed() {
        video.init(activity, activity, "gdt-app", "");
        // Nothing is loaded yet, so this show is refused, but its callback is expected to be
        // stored and to receive failed after the load.
        video.showAD(outcomes::add);

        video.loadADResources();
        idle();

        assertEquals(Arrays.asList("failed"), outcomes);
    }
}

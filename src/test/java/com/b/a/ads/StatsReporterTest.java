/*
 * Checks StatsReporter against the local server: each report is a POST with game, channel and os=0
 * in the query, and with imei in the body, or oaid when imei is null.
 */
package com.b.a.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalStats;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    @Test
    public void reportsPostTheImeiElseTheOaidAndNothingWithoutEither() throws Exception {
        LocalStats.start();
        StatsReporter.gameName = "stats-game";
        StatsReporter.channel = "c2";

        StatsReporter.reportPlayVideo("i1", "o1");
        assertEquals("POST /api/public/app/user_play_video?game=stats-game&channel=c2&os=0 imei=i1",
                LocalStats.await("game=stats-game", 5000));

        StatsReporter.reportUserVideo(null, "o2");
        assertEquals("POST /api/public/app/user_video?game=stats-game&channel=c2&os=0 oaid=o2",
                LocalStats.await("game=stats-game", 5000));

        StatsReporter.reportUserVideo(null, null);
        // With both ids null nothing should be sent, so a one-second wait is expected to give
        // null.
        assertNull(LocalStats.await("game=stats-game", 1000));
    }
}

/*
 * Tests the static remote config and analytics calls on a launched AppActivity. Results are read
 * back through the values returned, the events dispatched and the log lines under the analytics
 * tag.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Drops the launch's events and log lines, so each test's lists hold only its own calls.
        ScriptEvents.dispatched();
        ShadowLog.clear();
    }

    @Test
    public void remoteConfigReadsTheDefaultsAndReportsTheFetch() {
        FirebaseHelper.SetDefaultConfigs();
        // SetDefaultConfigs makes inter_ad_timeout read 30 before any fetch, and a key without a
        // default reads 0.
        assertEquals(30, FirebaseHelper.GetTimeOut("inter_ad_timeout"));
        assertEquals(0, FirebaseHelper.GetTimeOut("no_such_key"));

        FirebaseHelper.FetchAndActive();
        // The fetch completes asynchronously and reports one event once the looper idles.
        assertEquals(List.of("OnFetchRemoteConfigComplete"), ScriptEvents.dispatched());
    }

    @Test
    public void analyticsGetsTheEventsAndTheUserProperty() {
        FirebaseHelper.LogGameOver(120, 7, 3, 2, true);
        FirebaseHelper.LogEvent("level_start", "level", "4");
        FirebaseHelper.SetUserProperty("player_type", "casual");

        List<String> logged = ScriptEvents.logged(FirebaseAnalytics.TAG);
        // One log line per call, in call order: two events and one user property.
        assertEquals(3, logged.size());
        assertTrue(logged.get(0), logged.get(0).startsWith("logEvent game_over "));
        // The five game_over parameters are checked one by one, as the order in which a Bundle
        // prints several keys is not relied on.
        for (String param : List.of("score=120", "turn=7", "time_rotate=3", "remaining_change=2", "break_best_score=true")) {
            assertTrue(logged.get(0), logged.get(0).contains(param));
        }
        // With a single key the printed Bundle can be compared whole; the level is passed and
        // printed as the string 4.
        assertEquals("logEvent level_start Bundle[{level=4}]", logged.get(1));
        assertEquals("setUserProperty player_type=casual", logged.get(2));
    }
}

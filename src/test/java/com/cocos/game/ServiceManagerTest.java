/*
 * Tests the leaderboard calls on a launched AppActivity. Score reports and the leaderboard screen
 * both sign in first, and a missing leaderboard id stops before anything starts. Results are read
 * from the sign-in and leaderboard log tags and from the activity Robolectric records as started.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idles the looper so the launch's posted work is done before the test's own calls.
        ScriptEvents.dispatched();
    }

    @Test
    public void reportScoreSignsInOnceAndSubmits() {
        ServiceManager.ReportScore("score-board", 300);
        // Lets the first report finish, sign-in included, before the second begins.
        ScriptEvents.dispatched();
        ServiceManager.ReportScore("score-board", 450);

        // One sign-in line for two reports: once signed in, the next report goes straight to
        // submitting.
        assertEquals(List.of("Player signed in"), ScriptEvents.logged(GamesSignInClient.TAG));
        // Both submissions reach the leaderboard, in order, with their scores unchanged.
        assertEquals(List.of("Best score of score-board: 300", "Best score of score-board: 450"),
                ScriptEvents.logged(LeaderboardsClient.TAG));
    }

    @Test
    public void showLeaderboardSignsInAndStartsItsScreen() {
        ServiceManager.ShowLeaderboard("board");

        assertEquals(List.of("Player signed in"), ScriptEvents.logged(GamesSignInClient.TAG));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard screen is started for a result with request code 9004, and the id it
        // shows travels as an intent extra.
        assertEquals(9004, started.requestCode);
        assertEquals("board", started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void showLeaderboardWithoutAnIdLogsTheFailureAndStartsNothing() {
        ServiceManager.ShowLeaderboard("");

        // The failure is the second line under this tag, and the check compares the exact message.
        assertEquals("ShowLeaderboard, Failed: No leaderboard id", ScriptEvents.logged("[LEADERBOARD]").get(1));
        // With an empty id, no activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

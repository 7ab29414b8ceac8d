/*
 * Checks that one launch of AppActivity sets up all three managers and reports the resume to the
 * script. Each manager is checked through something only a working setup produces: the ads
 * initialization log, a remote config read, and a started leaderboard screen.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchSetsUpTheManagersAndResumeDispatchesOnAppResume() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // setup() ends with onResume, and the OnAppResume it dispatches is the only event of a
        // launch.
        assertEquals(List.of("OnAppResume"), ScriptEvents.dispatched());
        // Ads: the Mobile Ads initialization that initAd started has reported back.
        assertTrue(ScriptEvents.logged("[AdManager]").contains("Good Flow!"));
        // Firebase: the app is up and remote config answers.
        assertNotNull(FirebaseApp.getInstance());
        // A key with no remote config value reads as 0.
        assertEquals(0, FirebaseHelper.GetTimeOut("no_such_key"));
        // Play Games: the leaderboard opens on this activity.
        ServiceManager.ShowLeaderboard("board");
        // Idling lets the sign-in and the leaderboard request finish before the started activity
        // is read.
        ScriptEvents.dispatched();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
    }
}

/*
 * Connects the game to Google Play Games sign-in and leaderboards through a lazily created
 * singleton. init stores the activity, initializes the SDK and starts a silent authentication
 * check that sets a cached flag. ReportScore and ShowLeaderboard read that flag: if it is set,
 * they act at once; otherwise they start an interactive sign-in and act in its callback.
 */
package com.cocos.game;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.lib.CocosActivity;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class ServiceManager {

    /**
     * This request code is passed to startActivityForResult when the leaderboard UI opens. No
     * result handling for it appears in this class.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    private static ServiceManager instance;

    /**
     * leaderboardId and score are captured by the anonymous callback, so both must stay
     * effectively final.
     */
    public static void ReportScore(String leaderboardId, final int score) {
        if (getInstance().mIsAuth) {
            getInstance().reportScore(leaderboardId, score);
        } else {
            getInstance().signIn(new SignInCallback() {
                @Override
                public void onSignInComplete(boolean isSignedIn) {
                    // The callback ignores isSignedIn, so the submission is attempted whatever the
                    // sign-in outcome.
                    getInstance().reportScore(leaderboardId, score);
                }
            });
        }
    }

    public static void ShowLeaderboard(String leaderboardId) {
        if (getInstance().mIsAuth) {
            getInstance().showLeaderboard(leaderboardId);
        } else {
            getInstance().signIn(new SignInCallback() {
                @Override
                public void onSignInComplete(boolean isSignedIn) {
                    // As in ReportScore, this runs after every sign-in attempt, whether or not it
                    // succeeded.
                    getInstance().showLeaderboard(leaderboardId);
                }
            });
        }
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public interface SignInCallback {
        void onSignInComplete(boolean isSignedIn);
    }

    private CocosActivity mActivity;
    /**
     * This flag is false until a listener in authenticate or signIn runs. A wrapper called before
     * the silent check finishes therefore goes through signIn.
     */
    private boolean mIsAuth;

    public void authenticate() {
        // isAuthenticated checks for an existing sign-in without showing any UI, and the flag is
        // written later, from the completion listener.
        PlayGames.getGamesSignInClient(mActivity).isAuthenticated().addOnCompleteListener(task -> {
            // The flag is set only when the task succeeded, returned a result, and that result
            // reports the player as authenticated.
            mIsAuth = task.isSuccessful() &&
                    task.getResult() != null &&
                    task.getResult().isAuthenticated();
        });
    }

    public void init(CocosActivity activity) {
        // The activity has to be stored first, because authenticate passes mActivity to the
        // sign-in client.
        mActivity = activity;

        PlayGamesSdk.initialize(mActivity);
        authenticate();
    }

    public void reportScore(String leaderboardId, int score) {
        Log.d("[LEADERBOARD]", String.format("ReportScore, ID: %s - Score: %d", leaderboardId, score));
        // The task returned by submitScore is ignored, so a failed submission leaves no trace here
        // beyond the log line above.
        PlayGames.getLeaderboardsClient(mActivity).submitScore(leaderboardId, score);
    }

    public void showLeaderboard(String leaderboardId) {
        Log.d("[LEADERBOARD]", "ShowLeaderboard, ID: " + leaderboardId);
        PlayGames.getLeaderboardsClient(mActivity)
                .getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The activity's onActivityResult receives the close of the leaderboard
                        // screen under RC_LEADERBOARD_UI.
                        mActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("[LEADERBOARD]", "ShowLeaderboard, Failed: " + e.getMessage());
                    }
                });
    }

    void signIn(final SignInCallback callback) {
        PlayGames.getGamesSignInClient(mActivity).signIn()
                .addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthenticationResult> task) {
                        // Only the task's success is checked here; authenticate also checks the
                        // result's isAuthenticated value.
                        mIsAuth = task.isSuccessful();
                        callback.onSignInComplete(mIsAuth);
                    }
                });
    }
}

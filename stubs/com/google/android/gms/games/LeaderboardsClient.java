// Stand-in for the Play Games leaderboard service (the SDK and the service are not here). It
// keeps each leaderboard's best score for this process and logs it; the leaderboard screen it
// gives an intent for is not here either.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String TAG = "Leaderboards";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    private static final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        long best = bestScores.merge(leaderboardId, score, Math::max);
        Log.i(TAG, "Best score of " + leaderboardId + ": " + best);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (leaderboardId == null || leaderboardId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("No leaderboard id"));
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}

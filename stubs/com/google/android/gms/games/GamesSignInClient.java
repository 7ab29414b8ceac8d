// Stand-in for the Play Games sign-in service (the SDK and the service are not here). No player
// is signed in to an app until signIn() succeeds, which it always does; that lasts as long as the
// app's process, which Application instance stands for here.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public static final String TAG = "GamesSignIn";

    private static Context signedInApp;

    private final Context app;

    GamesSignInClient(Context context) {
        app = context.getApplicationContext();
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(app == signedInApp));
    }

    /**
     * Always succeeds without showing a sign-in screen; the real call can return an
     * unauthenticated result.
     */
    public Task<AuthenticationResult> signIn() {
        signedInApp = app;
        Log.i(TAG, "Player signed in");
        return Tasks.forResult(new AuthenticationResult(true));
    }
}

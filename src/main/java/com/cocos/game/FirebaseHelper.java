/*
 * Bridges game-script calls to Firebase Analytics, Crashlytics and Remote Config. The capitalized
 * static methods hand each call to one lazily created instance, whose methods use the activity,
 * analytics and remote-config handles stored by initFirebase. When a remote-config fetch succeeds,
 * the result goes back to the script side as a DOM event dispatched on the game thread, and
 * listeners there can then read values through GetTimeOut.
 */
package com.cocos.game;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blockpuzzle.gameblock.R;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Singleton that forwards game script calls to Firebase through the static wrappers below. Every
 * instance method except initFirebase reads fields that initFirebase sets, so initFirebase must
 * run first.
 */
public class FirebaseHelper {

    /**
     * Assigned only inside getInstance, on its first call; it stays non-null for the life of the
     * process after that.
     */
    private static FirebaseHelper instance;

    public static void FetchAndActive() {
        getInstance().fetchAndActive();
    }

    public static int GetTimeOut(String key) {
        return getInstance().getTimeOut(key);
    }

    public static void LogEvent(String eventName, String paramName, String paramValue) {
        getInstance().logEvent(eventName, paramName, paramValue);
    }

    public static void LogGameOver(int score, int turn, int timeRotate, int remainingChange, boolean breakBestScore) {
        getInstance().logGameOver(score, turn, timeRotate, remainingChange, breakBestScore);
    }

    public static void SetDefaultConfigs() {
        getInstance().setDefaultConfigs();
    }

    public static void SetUserProperty(String name, String value) {
        getInstance().setUserProperty(name, value);
    }

    /**
     * The method is synchronized, so two threads making the first call cannot each construct their
     * own instance.
     */
    public static synchronized FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    private CocosActivity mActivity;
    private FirebaseAnalytics mAnalytics;
    private FirebaseRemoteConfig mConfig;

    /**
     * The listener is registered with the activity, so the Tasks API drops it when that activity
     * stops. Only a successful fetch-and-activate dispatches the script event. A failure is logged
     * and nothing is sent back to the script side.
     */
    public void fetchAndActive() {
        mConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The result is true when newly fetched values were activated, and false when
                    // the activated values were already current. The event is dispatched in both
                    // cases.
                    boolean updated = task.getResult();
                    Log.d("[Firebase]", "Successful, Config params updated: " + updated);
                    // The completion listener runs on the Android main thread, so the script
                    // evaluation is posted to the game thread, where the script engine runs.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnFetchRemoteConfigComplete'))");
                        }
                    });
                } else {
                    Log.d("[Firebase]", "Failed!");
                }
            }
        });
    }

    public int getTimeOut(String key) {
        // Remote Config returns 0 for a key that has neither a fetched nor a default value. The
        // narrowing cast keeps the low 32 bits, so a stored 3000000000 comes back as -1294967296.
        return (int)mConfig.getLong(key);
    }

    public void initFirebase(CocosActivity activity) {
        mActivity = activity;

        // Init Firebase
        FirebaseApp.initializeApp(mActivity);

        // Init Analytics
        mAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Remote Config
        mConfig = FirebaseRemoteConfig.getInstance();
        // Within 3600 seconds of the last successful fetch, fetchAndActive is served from the
        // cached values instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // This call is asynchronous, and its returned task is not observed here.
        mConfig.setConfigSettingsAsync(configSettings);
    }

    public void logEvent(String eventName, String paramName, String paramValue) {
        Bundle bundle = new Bundle();
        // Each event carries exactly one parameter, and paramName is used as that parameter's key.
        bundle.putString(paramName, paramValue);
        mAnalytics.logEvent(eventName, bundle);
    }

    public void logGameOver(int score, int turn, int timeRotate, int remainingChange, boolean breakBestScore) {
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        bundle.putInt("turn", turn);                        // Vòng chơi
        bundle.putInt("time_rotate", timeRotate);           // Số lần xoay
        bundle.putInt("remaining_change", remainingChange);
        bundle.putBoolean("break_best_score", breakBestScore);
        // The five values above are sent under fixed snake_case keys, all in one game_over event.
        mAnalytics.logEvent("game_over", bundle);
    }

    public void setDefaultConfigs() {
        // The defaults come from a bundled XML resource, are applied asynchronously, and back
        // getTimeOut until a fetched value is activated.
        mConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void setUserProperty(String name, String value) {
        // The property is passed straight to Analytics and attached to events logged after this
        // call.
        mAnalytics.setUserProperty(name, value);
    }
}

/*
 * Android's launch activity: after the base class's onCreate it passes itself to the ad, Firebase
 * and service singletons, in that order, and forwards each resume to the ad singleton.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The activity that Android launches. It hands itself to the managers whose static entry points
 * the game's script calls.
 */
public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().initAd(this);
        FirebaseHelper.getInstance().initFirebase(this);
        ServiceManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs at the end of the first launch, which is why AppActivityTest sees one
        // OnAppResume after setup.
        AdManager.getInstance().OnAppResume();
    }
}

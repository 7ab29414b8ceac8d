// Stand-in for the Cocos engine's script bridge. No script VM is here: the script it is given is
// logged, so a run shows every event dispatched to the game.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosScript";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}

// Stand-in for the Cocos engine's helper. The engine's game thread is not here: with no render
// loop to run the tasks, they are queued on the main looper instead.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the Cocos engine's activity, which hosts the game view; the engine is not here.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}

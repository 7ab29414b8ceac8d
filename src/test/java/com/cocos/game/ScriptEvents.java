package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The DOM events that reached the engine's script bridge, in order, once the main looper is idle. */
final class ScriptEvents {
    private static final Pattern EVENT = Pattern.compile("new Event\\('(\\w+)'\\)");

    static List<String> dispatched() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            Matcher matcher = EVENT.matcher(item.msg);
            if (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return names;
    }
}

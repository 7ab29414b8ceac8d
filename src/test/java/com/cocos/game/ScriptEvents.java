/*
 * Test helper that first runs everything queued on Robolectric's main looper, then reads the log
 * lines for a tag. It also pulls the dispatched event names out of the script bridge's lines.
 * Results cover everything since the last ShadowLog.clear, so repeated calls return earlier
 * entries again.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** What reached the logs, and so the engine's script bridge, in order, once the main looper is idle. */
final class ScriptEvents {
    /**
     * Captures the event name in a script such as new Event('OnOpenAdClosed'); only word
     * characters are taken.
     */
    private static final Pattern EVENT = Pattern.compile("new Event\\('(\\w+)'\\)");

    static List<String> logged(String tag) {
        // Idles first, so ad answers and game-thread tasks posted to the main looper have logged
        // before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The names of the DOM events dispatched to the script. */
    static List<String> dispatched() {
        List<String> names = new ArrayList<>();
        for (String script : logged(CocosJavascriptJavaBridge.TAG)) {
            Matcher matcher = EVENT.matcher(script);
            // Uses find, not matches, because the event sits inside a longer script. A script
            // without one is skipped, and only its first event counts.
            if (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return names;
    }
}

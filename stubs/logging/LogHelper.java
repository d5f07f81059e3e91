// Stand-in for the event-transport SDK's log helper: tags and debug lines.
package logging;

import android.util.Log;

public final class LogHelper {
    public static String tagFor(String name) {
        // The tag is never shortened here; before API 26, Log.isLoggable throws for tags over 23
        // characters.
        return "TRuntime." + name;
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}

// Stand-in for the SDK's logger: writes to the Android log.
package core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}

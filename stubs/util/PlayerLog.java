// Stand-in for the media player's logger.
package util;

import android.util.Log;

public final class PlayerLog {
    private PlayerLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("ExoPlayerImplInternal", message, error);
    }
}

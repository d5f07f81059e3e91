// Stand-in for the FairBid logger: debug lines go to the Android log; a_2 builds a message lazily.
package com.fyber.fairbid.internal;

import android.util.Log;

public final class Logger {
    public interface a_2 {
        String a();
    }

    private Logger() {
    }

    public static void debug(String message) {
        Log.d("FairBid", message);
    }
}

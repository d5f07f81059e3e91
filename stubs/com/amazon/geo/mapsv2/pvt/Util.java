// Stand-in for the Amazon Maps API v2 support library: thread check for calls that belong on the main thread.
package com.amazon.geo.mapsv2.pvt;

import android.os.Looper;

public final class Util {
    private Util() {
    }

    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}

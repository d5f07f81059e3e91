// Stand-in for the Fyber Marketplace (InnerActive) SDK's logger.
package com.fyber.inneractive.sdk.util;

import android.util.Log;

public final class IAlog {
    public static void a(String format, Object... args) {
        Log.d("IAlog", String.format(format, args));
    }
}

// Stand-in for the FairBid device support check and its per-process singleton.
package com.fyber.fairbid;

import android.content.Context;
import android.os.Build;

public final class g9 {
    public static g9 r;
    /** Whether the WebView classes are present; a test may clear it to act as a device without webkit. */
    public static boolean webkit = hasWebView();

    public final Context context;

    public g9(Context context) {
        this.context = context;
    }

    /** A device is supported when it has webkit and runs API level 14 or above. */
    public static boolean b() {
        return webkit && Build.VERSION.SDK_INT >= 14;
    }

    private static boolean hasWebView() {
        try {
            Class.forName("android.webkit.WebView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

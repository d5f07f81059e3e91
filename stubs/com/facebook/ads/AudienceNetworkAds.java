// Stand-in for Audience Network's SDK entry (com.facebook.ads.AudienceNetworkAds).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    /**
     * Marks the SDK initialized at once, whereas the real SDK finishes asynchronously.
     */
    public static void initialize(Context context) { initialized = true; }

    public static boolean isInitialized(Context context) { return initialized; }
}

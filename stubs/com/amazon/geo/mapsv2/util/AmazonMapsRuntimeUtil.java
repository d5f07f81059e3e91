// Stand-in for the Amazon Maps API v2 support library: tells whether the on-device maps runtime is there
// (0 = yes, 1 = missing). This host has no app store, so there is no update intent to offer.
package com.amazon.geo.mapsv2.util;

import android.app.PendingIntent;
import android.content.Context;

public final class AmazonMapsRuntimeUtil {
    private AmazonMapsRuntimeUtil() {
    }

    public static int isAmazonMapsRuntimeAvailable(Context context) {
        try {
            Class.forName("com.amazon.maps.MapViewDelegate");
            return 0;
        } catch (ClassNotFoundException e) {
            return 1;
        }
    }

    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return null;
    }
}

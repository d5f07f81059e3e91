// Stand-in for the Amazon Maps API v2 support library: the support library's generated resource ids (its
// error-panel strings; they are not among the app's resources yet).
package com.amazon.geo.mapsv2.support;

public final class R {
    public static final class string {
        public static final int amazon_maps_update = 0x7f1f0001;
        public static final int amazon_maps_service_missing_message = 0x7f1f0002;
        public static final int amazon_maps_service_missing_manual_message = 0x7f1f0003;
        public static final int amazon_maps_service_update_message = 0x7f1f0004;
        public static final int amazon_maps_service_update_manual_message = 0x7f1f0005;
        public static final int amazon_maps_unhandled_title = 0x7f1f0006;
    }
}

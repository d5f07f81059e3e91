// Stand-in for the Amazon Maps API v2 support library: makes marker images.
package com.amazon.geo.mapsv2.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(new com.amazon.maps.bitmap.BitmapDescriptor());
    }
}

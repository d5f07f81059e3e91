// Stand-in for the Amazon Maps API v2 support library: an image for a marker or overlay; its id is the runtime's descriptor.
package com.amazon.geo.mapsv2.model;

public final class BitmapDescriptor {
    private final Object mDescriptor;

    public BitmapDescriptor(Object descriptor) {
        mDescriptor = descriptor;
    }

    public Object id() {
        return mDescriptor;
    }
}

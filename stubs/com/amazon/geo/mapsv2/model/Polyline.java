// Stand-in for the Amazon Maps API v2 support library: a Polyline on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class Polyline {
    private final com.amazon.maps.model.Polyline mDelegate;

    public Polyline(com.amazon.maps.model.Polyline delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

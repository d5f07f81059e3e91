// Stand-in for the Amazon Maps API v2 support library: a Marker on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class Marker {
    private final com.amazon.maps.model.Marker mDelegate;

    public Marker(com.amazon.maps.model.Marker delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

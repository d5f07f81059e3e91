// Stand-in for the Amazon Maps API v2 support library: a Polygon on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class Polygon {
    private final com.amazon.maps.model.Polygon mDelegate;

    public Polygon(com.amazon.maps.model.Polygon delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

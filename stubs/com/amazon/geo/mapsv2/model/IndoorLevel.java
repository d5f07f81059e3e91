// Stand-in for the Amazon Maps API v2 support library: a IndoorLevel on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class IndoorLevel {
    private final com.amazon.maps.model.IndoorLevel mDelegate;

    public IndoorLevel(com.amazon.maps.model.IndoorLevel delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

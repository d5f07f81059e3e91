// Stand-in for the Amazon Maps API v2 support library: a IndoorBuilding on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class IndoorBuilding {
    private final com.amazon.maps.model.IndoorBuilding mDelegate;

    public IndoorBuilding(com.amazon.maps.model.IndoorBuilding delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

// Stand-in for the Amazon Maps API v2 support library: a GroundOverlay on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class GroundOverlay {
    private final com.amazon.maps.model.GroundOverlay mDelegate;

    public GroundOverlay(com.amazon.maps.model.GroundOverlay delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

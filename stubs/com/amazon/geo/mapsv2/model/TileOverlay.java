// Stand-in for the Amazon Maps API v2 support library: a TileOverlay on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class TileOverlay {
    private final com.amazon.maps.model.TileOverlay mDelegate;

    public TileOverlay(com.amazon.maps.model.TileOverlay delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

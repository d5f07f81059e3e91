// Stand-in for the Amazon Maps API v2 support library: a Circle on the map, attached to the runtime's object.
package com.amazon.geo.mapsv2.model;

public final class Circle {
    private final com.amazon.maps.model.Circle mDelegate;

    public Circle(com.amazon.maps.model.Circle delegate) {
        mDelegate = delegate;
        delegate.setWrapper(this);
    }
}

// Stand-in for the Amazon Maps API v2 support library: a box given by its southwest and northeast corners.
package com.amazon.geo.mapsv2.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}

package com.amazon.geo.mapsv2;

/**
 * Receives the AmazonMap from MapView.getMapAsync.
 */
public interface OnMapReadyCallback {
    /**
     * Called with the map that getMapAsync was asked for.
     */
    void onMapReady(AmazonMap map);
}

// Stand-in for the on-device Amazon maps runtime: a Polyline shape on the map control, kept with its options.
package com.amazon.maps.model;

public class Polyline extends MapObject {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}

// Stand-in for the on-device Amazon maps runtime: a Polygon shape on the map control, kept with its options.
package com.amazon.maps.model;

public class Polygon extends MapObject {
    public final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}

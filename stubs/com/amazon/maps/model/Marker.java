// Stand-in for the on-device Amazon maps runtime: a marker on the map control, kept with its options.
package com.amazon.maps.model;

public class Marker extends MapObject {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}

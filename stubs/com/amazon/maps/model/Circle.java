// Stand-in for the on-device Amazon maps runtime: a Circle shape on the map control, kept with its options.
package com.amazon.maps.model;

public class Circle extends MapObject {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}

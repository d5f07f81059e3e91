// Stand-in for the on-device Amazon maps runtime: a box given by its top-left and bottom-right corners.
package com.amazon.maps.model;

public class BoundingBox {
    private final LatLng topLeft;
    private final LatLng bottomRight;

    public BoundingBox(LatLng topLeft, LatLng bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public LatLng getTopLeft() {
        return topLeft;
    }

    public LatLng getBottomRight() {
        return bottomRight;
    }
}

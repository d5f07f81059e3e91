// Stand-in for the on-device Amazon maps runtime: the four corners of the visible map and their bounding box.
package com.amazon.maps.model;

public class VisibleRegion {
    private final LatLng nearLeft, nearRight, farLeft, farRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }

    public LatLng getNearLeft() {
        return nearLeft;
    }

    public LatLng getNearRight() {
        return nearRight;
    }

    public LatLng getFarLeft() {
        return farLeft;
    }

    public LatLng getFarRight() {
        return farRight;
    }

    public BoundingBox getBounds() {
        return new BoundingBox(farLeft, nearRight);
    }
}

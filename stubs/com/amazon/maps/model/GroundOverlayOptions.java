// Stand-in for the on-device Amazon maps runtime: settings of a ground overlay added to the map control.
package com.amazon.maps.model;

import com.amazon.maps.bitmap.BitmapDescriptor;

public class GroundOverlayOptions {
    public LatLng location;
    public float anchorU;
    public float anchorV;
    public float bearing;
    public BoundingBox bounds;
    public float transparency;
    public BitmapDescriptor imageDescriptor;
    public boolean visible;
    public float width;
    public float height;
    public float zIndex;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroundOverlayOptions o = new GroundOverlayOptions();

        public Builder location(LatLng v) {
            o.location = v;
            return this;
        }

        public Builder anchorU(float v) {
            o.anchorU = v;
            return this;
        }

        public Builder anchorV(float v) {
            o.anchorV = v;
            return this;
        }

        public Builder bearing(float v) {
            o.bearing = v;
            return this;
        }

        public Builder bounds(BoundingBox v) {
            o.bounds = v;
            return this;
        }

        public Builder transparency(float v) {
            o.transparency = v;
            return this;
        }

        public Builder imageDescriptor(BitmapDescriptor v) {
            o.imageDescriptor = v;
            return this;
        }

        public Builder visible(boolean v) {
            o.visible = v;
            return this;
        }

        public Builder width(float v) {
            o.width = v;
            return this;
        }

        public Builder height(float v) {
            o.height = v;
            return this;
        }

        public Builder zIndex(float v) {
            o.zIndex = v;
            return this;
        }

        public GroundOverlayOptions create() {
            return o;
        }
    }
}

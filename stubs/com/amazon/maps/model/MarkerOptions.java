// Stand-in for the on-device Amazon maps runtime: settings of a marker added to the map control.
package com.amazon.maps.model;

import com.amazon.maps.bitmap.BitmapDescriptor;

public class MarkerOptions {
    public float alpha;
    public float anchorU, anchorV;
    public float angle;
    public boolean flat;
    public LatLng coordinate;
    public boolean draggable;
    public BitmapDescriptor imageDescriptor;
    public String title;
    public String snippet;
    public float infoWindowAnchorU, infoWindowAnchorV;
    public boolean visible;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final MarkerOptions o = new MarkerOptions();

        public Builder alpha(float v) {
            o.alpha = v;
            return this;
        }

        public Builder anchor(float u, float v) {
            o.anchorU = u;
            o.anchorV = v;
            return this;
        }

        public Builder angle(float v) {
            o.angle = v;
            return this;
        }

        public Builder flat(boolean v) {
            o.flat = v;
            return this;
        }

        public Builder coordinate(LatLng v) {
            o.coordinate = v;
            return this;
        }

        public Builder draggable(boolean v) {
            o.draggable = v;
            return this;
        }

        public Builder imageDescriptor(BitmapDescriptor v) {
            o.imageDescriptor = v;
            return this;
        }

        public Builder title(String v) {
            o.title = v;
            return this;
        }

        public Builder snippet(String v) {
            o.snippet = v;
            return this;
        }

        public Builder infoWindowAnchor(float u, float v) {
            o.infoWindowAnchorU = u;
            o.infoWindowAnchorV = v;
            return this;
        }

        public Builder visible(boolean v) {
            o.visible = v;
            return this;
        }

        public MarkerOptions build() {
            return o;
        }
    }
}

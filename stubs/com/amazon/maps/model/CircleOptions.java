// Stand-in for the on-device Amazon maps runtime: settings of a circle added to the map control.
package com.amazon.maps.model;

public class CircleOptions {
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float radiusInMeters;
    public LatLng center;
    public long zIndex;
    public boolean visible;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final CircleOptions o = new CircleOptions();

        public Builder strokeWidth(float v) {
            o.strokeWidth = v;
            return this;
        }

        public Builder strokeColor(int v) {
            o.strokeColor = v;
            return this;
        }

        public Builder fillColor(int v) {
            o.fillColor = v;
            return this;
        }

        public Builder radiusInMeters(float v) {
            o.radiusInMeters = v;
            return this;
        }

        public Builder center(LatLng v) {
            o.center = v;
            return this;
        }

        public Builder zIndex(long v) {
            o.zIndex = v;
            return this;
        }

        public Builder visible(boolean v) {
            o.visible = v;
            return this;
        }

        public CircleOptions build() {
            return o;
        }
    }
}

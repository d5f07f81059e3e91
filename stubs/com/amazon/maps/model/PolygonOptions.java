// Stand-in for the on-device Amazon maps runtime: settings of a polygon added to the map control.
package com.amazon.maps.model;

import java.util.List;

public class PolygonOptions {
    public List<LatLng> points;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public List<List<LatLng>> holes;
    public boolean geodesic;
    public long zIndex;
    public boolean visible;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final PolygonOptions o = new PolygonOptions();

        public Builder points(List<LatLng> v) {
            o.points = v;
            return this;
        }

        public Builder fillColor(int v) {
            o.fillColor = v;
            return this;
        }

        public Builder strokeColor(int v) {
            o.strokeColor = v;
            return this;
        }

        public Builder strokeWidth(float v) {
            o.strokeWidth = v;
            return this;
        }

        public Builder holes(List<List<LatLng>> v) {
            o.holes = v;
            return this;
        }

        public Builder geodesic(boolean v) {
            o.geodesic = v;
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

        public PolygonOptions build() {
            return o;
        }
    }
}

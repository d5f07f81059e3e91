// Stand-in for the on-device Amazon maps runtime: settings of a polyline added to the map control.
package com.amazon.maps.model;

import java.util.List;

public class PolylineOptions {
    public List<LatLng> points;
    public boolean geodesic;
    public int color;
    public float width;
    public boolean visible;
    public long zIndex;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final PolylineOptions o = new PolylineOptions();

        public Builder points(List<LatLng> v) {
            o.points = v;
            return this;
        }

        public Builder geodesic(boolean v) {
            o.geodesic = v;
            return this;
        }

        public Builder color(int v) {
            o.color = v;
            return this;
        }

        public Builder width(float v) {
            o.width = v;
            return this;
        }

        public Builder visible(boolean v) {
            o.visible = v;
            return this;
        }

        public Builder zIndex(long v) {
            o.zIndex = v;
            return this;
        }

        public PolylineOptions build() {
            return o;
        }
    }
}

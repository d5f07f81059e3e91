// Stand-in for the on-device Amazon maps runtime: where the map camera looks (center, zoom level, bearing, tilt).
package com.amazon.maps.model.camera;

import com.amazon.maps.model.LatLng;

public class CameraPosition {
    private final LatLng center;
    private final float zoomLevel, bearing, tilt;

    CameraPosition(LatLng center, float zoomLevel, float bearing, float tilt) {
        this.center = center;
        this.zoomLevel = zoomLevel;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public LatLng getCenter() {
        return center;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public float getBearing() {
        return bearing;
    }

    public float getTilt() {
        return tilt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LatLng center = new LatLng(0, 0);
        private float zoomLevel, bearing, tilt;

        public Builder withCenter(LatLng center) {
            this.center = center;
            return this;
        }

        public Builder withZoomLevel(float zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public Builder withBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder withTilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(center, zoomLevel, bearing, tilt);
        }
    }
}

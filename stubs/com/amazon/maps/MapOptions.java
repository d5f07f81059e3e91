// Stand-in for the on-device Amazon maps runtime: the settings a map view starts with (null: the default).
package com.amazon.maps;

import com.amazon.maps.model.LatLng;

public class MapOptions {
    MapScheme mapType;
    LatLng cameraCenter;
    float cameraBearing, cameraZoom, cameraTilt;
    /**
     * liteMode, useViewLifeCycle and zOrderOnTop are kept here but never read by this stub's
     * AmazonMap constructor, so they change nothing, unlike the runtime, which applies them to the
     * view.
     */
    Boolean liteMode, mapToolbar, zoomControls, uiCompass, useViewLifeCycle, zOrderOnTop;
    Boolean rotateGestures, scrollGestures, zoomGestures, tiltGestures;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final MapOptions o = new MapOptions();

        public Builder mapType(MapScheme v) {
            o.mapType = v;
            return this;
        }

        public Builder cameraBearing(float v) {
            o.cameraBearing = v;
            return this;
        }

        public Builder cameraCenter(LatLng v) {
            o.cameraCenter = v;
            return this;
        }

        public Builder cameraZoom(float v) {
            o.cameraZoom = v;
            return this;
        }

        public Builder cameraTilt(float v) {
            o.cameraTilt = v;
            return this;
        }

        public Builder liteModeEnabled(Boolean v) {
            o.liteMode = v;
            return this;
        }

        public Builder mapToolbarEnabled(Boolean v) {
            o.mapToolbar = v;
            return this;
        }

        public Builder zoomControlsEnabled(Boolean v) {
            o.zoomControls = v;
            return this;
        }

        public Builder uiCompassEnabled(Boolean v) {
            o.uiCompass = v;
            return this;
        }

        public Builder useViewLifeCycleEnabled(Boolean v) {
            o.useViewLifeCycle = v;
            return this;
        }

        public Builder zOrderOntopEnabled(Boolean v) {
            o.zOrderOnTop = v;
            return this;
        }

        public Builder rotateGesturesEnabled(Boolean v) {
            o.rotateGestures = v;
            return this;
        }

        public Builder scrollGesturesEnabled(Boolean v) {
            o.scrollGestures = v;
            return this;
        }

        public Builder zoomGesturesEnabled(Boolean v) {
            o.zoomGestures = v;
            return this;
        }

        public Builder tiltGesturesEnabled(Boolean v) {
            o.tiltGestures = v;
            return this;
        }

        public MapOptions build() {
            return o;
        }
    }
}

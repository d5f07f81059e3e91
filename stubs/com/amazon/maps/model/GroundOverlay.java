// Stand-in for the on-device Amazon maps runtime: a GroundOverlay shape on the map control, kept with its options.
package com.amazon.maps.model;

public class GroundOverlay extends MapObject {
    public final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options) {
        this.options = options;
    }
}

// Stand-in for the on-device Amazon maps runtime: a TileOverlay shape on the map control, kept with its options.
package com.amazon.maps.model;

public class TileOverlay extends MapObject {
    public final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }
}

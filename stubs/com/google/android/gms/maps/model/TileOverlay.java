// Stand-in for Google Maps' TileOverlay (play-services-maps is not served): asks its provider for tiles as the renderer would.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider provider;
    private final float zIndex;

    public TileOverlay(TileOverlayOptions options) {
        provider = options.tileProvider;
        zIndex = options.zIndex;
    }

    public float getZIndex() { return zIndex; }

    public Tile getTile(int x, int y, int zoom) { return provider.getTile(x, y, zoom); }
}

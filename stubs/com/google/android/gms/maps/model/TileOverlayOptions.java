// Stand-in for Google Maps' TileOverlayOptions (play-services-maps is not served).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex;

    public TileOverlayOptions tileProvider(TileProvider provider) { tileProvider = provider; return this; }
    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TileProvider getTileProvider() { return tileProvider; }
    public float getZIndex() { return zIndex; }
}

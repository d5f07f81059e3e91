// Stand-in for the on-device Amazon maps runtime: settings of a tile overlay.
package com.amazon.maps.model;

public class TileOverlayOptions {
    boolean fadeIn;
    TileProvider tileProvider;
    float zIndex;
    boolean visible;

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setTileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    public void setZndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

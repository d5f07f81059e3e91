// Stand-in for the on-device Amazon maps runtime: one tile image of a tile overlay.
package com.amazon.maps.model;

public class Tile {
    public static final Tile NO_TILE = new Tile(null, -1, -1);

    public final byte[] data;
    public final int height;
    public final int width;

    public Tile(byte[] data, int height, int width) {
        this.data = data;
        this.height = height;
        this.width = width;
    }
}

// Stand-in for the on-device Amazon maps runtime: source of tile images.
package com.amazon.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}

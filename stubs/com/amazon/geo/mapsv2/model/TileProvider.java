// Stand-in for the Amazon Maps API v2 support library: source of tile images.
package com.amazon.geo.mapsv2.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}

// Stand-in for the Amazon Maps API v2 support library: a tile provider that names each tile by URL (the
// map reads the URL itself).
package com.amazon.geo.mapsv2.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    private final com.amazon.maps.model.UrlTileProvider mLoader = new com.amazon.maps.model.UrlTileProvider() {
        @Override
        public URL getTileUrl(int x, int y, int zoom) {
            return UrlTileProvider.this.getTileUrl(x, y, zoom);
        }
    };

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public Tile getTile(int x, int y, int zoom) {
        com.amazon.maps.model.Tile t = mLoader.getTile(x, y, zoom);
        return t == null ? null : new Tile(t.width, t.height, t.data);
    }
}

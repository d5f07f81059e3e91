/*
 * Checks Translator's conversions in both directions: bounds against bounding boxes, map type
 * codes against MapScheme, and tiles. It also covers how null and out-of-range input is handled.
 */
package com.amazon.geo.mapsv2.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.LatLngBounds;
import com.amazon.maps.MapScheme;
import com.amazon.maps.model.BoundingBox;
import com.amazon.maps.model.Tile;

import org.junit.Test;

public class TranslatorTest {

    @Test
    public void boundsAndBoxKeepTheirCornersBothWays() {
        // Southwest (5, 20) and northeast (10, 30) become a top-left of latitude 10, longitude 20
        // (north and west) and a bottom-right at latitude 5. Converting back must give the same
        // corners.
        BoundingBox box = Translator.translateBoundingBox(new LatLngBounds(new LatLng(5, 20), new LatLng(10, 30)));
        assertEquals(10, box.getTopLeft().getLatitude(), 0);
        assertEquals(20, box.getTopLeft().getLongitude(), 0);
        assertEquals(5, box.getBottomRight().getLatitude(), 0);
        LatLngBounds back = Translator.translateBoundingBox(box);
        assertEquals(5, back.southwest.latitude, 0);
        assertEquals(20, back.southwest.longitude, 0);
        assertEquals(10, back.northeast.latitude, 0);
        assertEquals(30, back.northeast.longitude, 0);
        // The cast picks the BoundingBox overload, which turns null into null.
        assertNull(Translator.translateBoundingBox((BoundingBox) null));
    }

    @Test
    public void mapTypesRoundTripAndUnknownOnesAreNormal() {
        // Each code from 0 to 4 must convert to a scheme and back unchanged. Code 9 lies outside
        // that range and falls back to NORMAL.
        for (int type = 0; type <= 4; type++) {
            assertEquals(type, Translator.translateMapType(Translator.translateMapType(type)));
        }
        assertSame(MapScheme.NORMAL, Translator.translateMapType(9));
        // A null tile becomes the shared NO_TILE value. A real tile keeps its width and height of
        // 256 and 128.
        assertSame(Tile.NO_TILE, Translator.translateTile(null));
        Tile tile = Translator.translateTile(new com.amazon.geo.mapsv2.model.Tile(256, 128, new byte[1]));
        assertEquals(256, tile.width);
        assertEquals(128, tile.height);
    }
}

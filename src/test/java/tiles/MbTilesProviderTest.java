/*
 * Opens the bundled MBTiles file from the source tree and checks which stored tile comes back for
 * a map tile; native graphics mode lets BitmapFactory decode the real image bytes.
 */
package tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bundled default.mbtiles stores zoom 1 tiles coloured by column and (north-down) row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MbTilesProviderTest {
    private static int colour(Tile tile) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void mapRowsAreReadFromFlippedTmsRows() {
        MbTilesProvider provider = new MbTilesProvider(new File("src/main/assets/default.mbtiles"));
        assertEquals(Color.rgb(180, 180, 120), colour(provider.getTile(1, 0, 1)));
        assertEquals(Color.rgb(120, 180, 180), colour(provider.getTile(0, 1, 1)));
        assertSame(TileProvider.NO_TILE, provider.getTile(0, 0, 5));
    }
}

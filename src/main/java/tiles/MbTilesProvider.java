/*
 * Opens the MBTiles file read-only on the first request and keeps it open, then answers each tile
 * request with one SELECT. getTile is synchronized, so concurrent callers share the single
 * database handle.
 */
package tiles;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;

/**
 * Serves map tiles from an MBTiles file (SQLite, rows counted from the south as in TMS).
 */
public final class MbTilesProvider implements TileProvider {
    public final File file;
    private SQLiteDatabase database;

    public MbTilesProvider(File file) {
        this.file = file;
    }

    @Override
    public synchronized Tile getTile(int x, int y, int zoom) {
        try {
            if (database == null) {
                database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            }
            // MBTiles rows count from the south: at zoom 2 there are 4 rows, so y = 0 becomes row
            // 3.
            int row = (1 << zoom) - 1 - y;
            try (Cursor cursor = database.rawQuery(
                    "SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                    new String[]{String.valueOf(zoom), String.valueOf(x), String.valueOf(row)})) {
                if (cursor.moveToFirst()) {
                    return new Tile(256, 256, cursor.getBlob(0));
                }
            }
        } catch (RuntimeException e) {
        }
        // Reached on a missing row or any runtime error. If the open failed, database stays null
        // and the next call tries again.
        return NO_TILE;
    }
}

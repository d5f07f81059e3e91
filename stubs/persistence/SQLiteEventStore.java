// Stand-in for the event-transport SDK's SQLite event store: events, dropped-event counts and contexts.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import time.TimeProvider;
import transport.EncodingFormat;

public final class SQLiteEventStore implements EventStore, MetricsStore {
    public static final class Config {
        public final long maxAgeMillis;

        public Config(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
        }
    }

    public static final EncodingFormat defaultEncoding = new EncodingFormat();

    public final TimeProvider clock;
    public final Config config;
    private final SQLiteDatabase database;

    public SQLiteEventStore(SQLiteDatabase database, TimeProvider clock, Config config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
        // These tables hold only the columns shown and are created here directly, whereas the
        // SDK's store builds a fuller schema through its schema manager.
        database.execSQL("CREATE TABLE IF NOT EXISTS events (timestamp_ms INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL,"
                + " reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL)");
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Object inTransaction(StoreFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public static Object withCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}

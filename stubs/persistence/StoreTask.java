// Stand-in for an event-transport SDK store step; tag 0 clears the dropped-event counts.
package persistence;

import android.database.sqlite.SQLiteDatabase;

public final class StoreTask implements StoreFunction {
    public final SQLiteEventStore store;
    public final int tag;

    public StoreTask(SQLiteEventStore store, int tag) {
        this.store = store;
        this.tag = tag;
    }

    @Override
    public Object apply(Object database) {
        ((SQLiteDatabase) database).delete("log_event_dropped", null, null);
        return null;
    }
}

// Stand-in for the AppLovin SDK's bundled event store step: deletes events older than a cutoff.
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;
import persistence.SQLiteEventStore;
import persistence.StoreFunction;

public final class d implements StoreFunction {
    private final SQLiteEventStore store;
    private final long cutoffMillis;
    private final int tag;

    public d(SQLiteEventStore store, long cutoffMillis, int tag) {
        this.store = store;
        this.cutoffMillis = cutoffMillis;
        this.tag = tag;
    }

    @Override
    public Object apply(Object database) {
        return ((SQLiteDatabase) database).delete("events", "timestamp_ms < ?", new String[] {String.valueOf(cutoffMillis)});
    }
}

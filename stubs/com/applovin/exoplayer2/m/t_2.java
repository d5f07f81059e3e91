// Stand-in for the AppLovin SDK's bundled event store step: the stored transport contexts.
package com.applovin.exoplayer2.m;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import persistence.StoreFunction;
import priority.Priority;
import runtime.TransportContext;

public final class t_2 implements StoreFunction {
    private final int tag;

    public t_2(int tag) {
        this.tag = tag;
    }

    @Override
    public Object apply(Object database) {
        List<TransportContext> contexts = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) database).rawQuery(
                "SELECT backend_name, priority FROM transport_contexts", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new TransportContext(cursor.getString(0), Priority.values()[cursor.getInt(1)]));
            }
        }
        return contexts;
    }
}

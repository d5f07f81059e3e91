// Stand-in for the AppLovin SDK's bundled event store step: client metrics from dropped-event rows.
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import app.ads.AdRequestState;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import metrics.ClientMetrics;
import persistence.MetricsStore;
import persistence.StoreFunction;

public final class c_2 implements StoreFunction {
    private final MetricsStore store;
    private final Map<String, Map<Integer, Long>> dropped;
    private final AdRequestState builder;
    private final int tag;

    public c_2(MetricsStore store, Map dropped, AdRequestState builder, int tag) {
        this.store = store;
        this.dropped = dropped;
        this.builder = builder;
        this.tag = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object rows) {
        Cursor cursor = (Cursor) rows;
        while (cursor.moveToNext()) {
            dropped.computeIfAbsent(cursor.getString(0), source -> new LinkedHashMap<>())
                    .merge(cursor.getInt(1), cursor.getLong(2), Long::sum);
        }
        List list = (List) builder.state;
        for (Map.Entry<String, Map<Integer, Long>> entry : dropped.entrySet()) {
            list.add(new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue()));
        }
        return new ClientMetrics(builder.source, list, builder.listener, (String) builder.key);
    }
}

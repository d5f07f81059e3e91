// Stand-in for the event-transport SDK's uploader: the store it works on.
package scheduling;

import persistence.SQLiteEventStore;

public final class StoreInitializer {
    public final SQLiteEventStore store;

    public StoreInitializer(SQLiteEventStore store) {
        this.store = store;
    }
}

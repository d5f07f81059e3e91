// Stand-in for the event-transport SDK's uploader: the store it works on.
package scheduling;

import persistence.EventStore;

public final class StoreInitializer {
    public final EventStore store;

    public StoreInitializer(EventStore store) {
        this.store = store;
    }
}

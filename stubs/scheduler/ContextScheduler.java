// Stand-in for the transport runtime's job scheduler: holds its context, event store and config.
package scheduler;

import android.content.Context;

import persistence.EventStore;

public final class ContextScheduler implements WorkScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public ContextScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}

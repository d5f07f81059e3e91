// Stand-in for the event-transport SDK's work initializer: its store and scheduler.
package scheduling;

import persistence.EventStore;

public final class SchedulerImpl {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public SchedulerImpl(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}

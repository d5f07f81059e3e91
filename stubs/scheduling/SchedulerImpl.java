// Stand-in for the event-transport SDK's work initializer: its store and scheduler.
package scheduling;

import persistence.TimeSource;

public final class SchedulerImpl {
    public final TimeSource eventStore;
    public final WorkScheduler workScheduler;

    public SchedulerImpl(TimeSource eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}

// Stand-in for the transport runtime's work initializer: holds its executor, store, scheduler and guard.
package scheduler;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;
import persistence.EventStore;

public final class SchedulerImpl {
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;

    public SchedulerImpl(Executor executor, EventStore eventStore, WorkScheduler workScheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}

// Stand-in for the transport runtime's work initializer: holds its executor, store, scheduler and guard.
package scheduler;

import java.util.concurrent.Executor;

import auth.AuthPolicy;
import time.TimeSource;

public final class SchedulerImpl {
    public final Executor executor;
    public final TimeSource eventStore;
    public final StorageProvider workScheduler;
    public final AuthPolicy guard;

    public SchedulerImpl(Executor executor, TimeSource eventStore, StorageProvider workScheduler, AuthPolicy guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}

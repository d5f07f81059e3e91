/*
 * Checks that SchedulerProvider builds a different scheduler for each mode from its four
 * suppliers: mode 0 gives a ContextScheduler whose store and config come from the second and third
 * suppliers, mode 1 a SchedulerImpl that takes executor, store, work scheduler and guard in
 * supplier order.
 */
package app.scheduling;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;

import org.junit.Test;

import scheduler.ContextScheduler;
import scheduler.SchedulerConfig;
import scheduler.SchedulerImpl;
import scheduler.WorkScheduler;

public class SchedulerProviderTest {

    @Test
    public void modeNamesTheSchedulerBuilt() {
        persistence.EventStore store = new persistence.EventStore() { };
        SchedulerConfig config = new SchedulerConfig();
        // The first and fourth suppliers return null; only the two fields built from the others
        // are checked.
        ContextScheduler jobs = (ContextScheduler) new SchedulerProvider(
                () -> null, () -> store, () -> config, () -> null, 0).get();
        assertSame(store, jobs.eventStore);
        assertSame(config, jobs.config);

        Executor executor = Runnable::run;
        WorkScheduler workScheduler = new WorkScheduler() { };
        synchronization.SynchronizationGuard guard = new synchronization.SynchronizationGuard() { };
        SchedulerImpl init = (SchedulerImpl) new SchedulerProvider(
                () -> executor, () -> store, () -> workScheduler, () -> guard, 1).get();
        assertSame(executor, init.executor);
        assertSame(store, init.eventStore);
        assertSame(workScheduler, init.workScheduler);
        assertSame(guard, init.guard);
    }
}

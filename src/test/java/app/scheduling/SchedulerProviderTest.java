package app.scheduling;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;

import org.junit.Test;

import scheduler.ContextScheduler;
import scheduler.PreferenceStore;
import scheduler.SchedulerImpl;
import scheduler.StorageProvider;

public class SchedulerProviderTest {

    @Test
    public void modeNamesTheSchedulerBuilt() {
        time.TimeSource store = new time.TimeSource() { };
        PreferenceStore config = new PreferenceStore();
        ContextScheduler jobs = (ContextScheduler) new SchedulerProvider(
                () -> null, () -> store, () -> config, () -> null, 0).get();
        assertSame(store, jobs.eventStore);
        assertSame(config, jobs.config);

        Executor executor = Runnable::run;
        StorageProvider workScheduler = new StorageProvider() { };
        auth.AuthPolicy guard = new auth.AuthPolicy() { };
        SchedulerImpl init = (SchedulerImpl) new SchedulerProvider(
                () -> executor, () -> store, () -> workScheduler, () -> guard, 1).get();
        assertSame(executor, init.executor);
        assertSame(store, init.eventStore);
        assertSame(workScheduler, init.workScheduler);
        assertSame(guard, init.guard);
    }
}

/*
 * Runs DispatchTask against services, component providers, a thread factory, callbacks and
 * futures, calling run synchronously and checking the effect on each target. TransportRuntime is a
 * shared singleton, so its uploader is saved when the test object is built and written back after
 * each test, which lets tests swap in recording or failing uploaders without leaking them.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.SQLException;
import android.os.Process;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import executor.PriorityThreadFactory;
import inject.Provider;
import priority.Priority;
import provider.LazySet;
import provider.OptionalProvider;
import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;
import sender.ForcedSender;
import tasks.FutureHolder;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskServicesTest {
    /**
     * Captured before any test replaces it; restore puts it back.
     */
    private final TransportRuntime.Uploader uploader = TransportRuntime.getInstance().uploader;

    private static void run(int type, Object target, Object argument) {
        new DispatchTask(type, target, argument).run();
    }

    @After
    public void restore() {
        TransportRuntime.getInstance().uploader = uploader;
    }

    @Test
    public void transportJobFinishesAndForcedSendUploadsAtHighestPriority() {
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        // Type 5 finishes the scheduler job without asking for a reschedule.
        run(5, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        List<TransportContext> uploads = new ArrayList<>();
        // A forced send must upload exactly once, at attempt 1.
        TransportRuntime.getInstance().uploader = (context, attempt) -> {
            assertEquals(1, attempt);
            uploads.add(context);
        };
        CountDownLatch latch = new CountDownLatch(3);
        // Three sends share one latch of count 3, and each counts it down whether it uploads, has
        // no transport or hits an SQLException.
        run(23, new ForcedSender(new TransportImpl(new TransportContext("cct", Priority.DEFAULT))), latch);
        assertEquals("cct", uploads.get(0).backendName);
        // The context is uploaded at HIGHEST priority even though the transport was built with
        // DEFAULT.
        assertEquals(Priority.HIGHEST, uploads.get(0).priority);
        // No transport, or a failed upload: the latch is still counted down.
        run(23, new ForcedSender(null), latch);
        TransportRuntime.getInstance().uploader = (context, attempt) -> {
            throw new SQLException("locked");
        };
        run(23, new ForcedSender(new TransportImpl(new TransportContext("cct", Priority.DEFAULT))), latch);
        assertEquals(0, latch.getCount());
        // Only the first send reached the recording uploader, so one upload is recorded.
        assertEquals(1, uploads.size());
    }

    /**
     * Type 18 hands a provider to the OptionalProvider's handler once, keeps it as delegate and
     * clears the handler, so a second call throws IllegalStateException; type 19 queues providers
     * in a LazySet while actualSet is null.
     */
    @Test
    public void componentProvidersAreHandedOnOnce() {
        List<Provider> handled = new ArrayList<>();
        OptionalProvider optional = new OptionalProvider(handled::add);
        Provider value = () -> "v";
        run(18, optional, value);
        assertEquals(List.of(value), handled);
        assertSame(value, optional.delegate);
        assertNull(optional.handler);
        try {
            run(18, optional, value);
            fail();
        } catch (IllegalStateException expected) {
        }

        LazySet lazySet = new LazySet();
        run(19, lazySet, value);
        assertEquals(1, lazySet.providers.size());
        // Once actualSet exists, type 19 adds the provider's value w straight into it and the
        // queue keeps its single earlier entry.
        lazySet.actualSet = new HashSet<>();
        run(19, lazySet, (Provider) () -> "w");
        assertEquals(1, lazySet.providers.size());
        assertTrue(lazySet.actualSet.contains("w"));
    }

    /**
     * Type 21 sets the running thread's priority to 10 before calling the runnable, so the
     * runnable reads 10; type 13 passes the provider's value x to the callback.
     */
    @Test
    public void factoryThreadGetsItsPriorityBeforeTheRunnable() {
        int[] seen = new int[1];
        run(21, new PriorityThreadFactory(10, null), (Runnable) () -> seen[0] = Process.getThreadPriority(Process.myTid()));
        assertEquals(10, seen[0]);

        List<Object> values = new ArrayList<>();
        run(13, (util.ValueProvider) () -> "x", (callback.ValueCallback) values::add);
        assertEquals(List.of("x"), values);
    }

    /**
     * Type 22 calls the Callable and resolves the held future with its result, or fails it with
     * the thrown exception, which get rethrows as the cause of an ExecutionException.
     */
    @Test
    public void callableCompletesTheFutureWithItsResultOrError() throws Exception {
        ResolvableFuture<Object> ok = ResolvableFuture.create();
        run(22, (java.util.concurrent.Callable<Object>) () -> "done", new FutureHolder(ok));
        assertEquals("done", ok.get());

        ResolvableFuture<Object> failed = ResolvableFuture.create();
        IllegalStateException error = new IllegalStateException("boom");
        run(22, (java.util.concurrent.Callable<Object>) () -> {
            throw error;
        }, new FutureHolder(failed));
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(error, e.getCause());
        }
    }
}

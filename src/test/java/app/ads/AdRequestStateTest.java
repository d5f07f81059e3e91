/*
 * Tests AdRequestState, which takes on a different role depending on its constructor: event
 * forwarder for a playlist holder or for a composite source, serial task queue on an executor, or
 * builder for a report record chosen by an integer. The forwarder tests attach a dynamic proxy
 * that implements both listener interfaces and logs every call into one shared list. The expected
 * order of calls, and the calls that were dropped, can then be read directly off that list.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import drm.DrmEventListener;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.SourceHolder;
import player.SourceList;
import report.RolloutVariant;
import source.CompositeSource;
import source.LoadEventInfo;
import source.MediaPeriodId;
import source.MediaLoadData;
import source.SourceEventListener;

@RunWith(RobolectricTestRunner.class) // the task library's executors need a main looper
public class AdRequestStateTest {
    /**
     * Synchronized because calls may arrive from several threads. Each entry holds the method name
     * followed by the call's arguments.
     */
    private final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

    /** A listener of both kinds that records each call as [method, window, period, ...]. */
    private Object recorder() {
        // The proxy returns null for every method, which works here only because the listener
        // methods called return void.
        return Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SourceEventListener.class, DrmEventListener.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(args));
                    call.add(0, method.getName());
                    calls.add(call);
                    return null;
                });
    }

    @Test
    public void playlistForwarderShiftsWindowsAndDropsInactivePeriods() {
        SourceList list = new SourceList();
        list.sourceEventDispatcher.listeners.add((SourceEventListener) recorder());
        list.drmEventDispatcher.listeners.add((DrmEventListener) recorder());
        SourceHolder holder = new SourceHolder("holder");
        // The holder's firstWindowIndex is added to each incoming window index: 1 + 3 = 4 for the
        // load event and 0 + 3 = 3 for the session event.
        holder.firstWindowIndex = 3;
        // Only period 7 is active, so the keys-loaded call for period "other", 9 is dropped,
        // leaving two recorded calls.
        holder.activePeriodIds.add(new MediaPeriodId("period", 7));
        AdRequestState forwarder = new AdRequestState(list, holder);
        MediaLoadData data = new MediaLoadData(1, 2, null, 0, null, 10, 20);

        forwarder.onLoadStarted(1, new MediaPeriodId("period", 7), new LoadEventInfo(), data);
        forwarder.onKeysLoaded(1, new MediaPeriodId("other", 9));
        forwarder.onSessionAcquired(0, null, 4);

        // The forwarded period uid becomes a pair of the holder's uid and the child's period uid.
        assertEquals(Arrays.asList("onLoadStarted", 4, new MediaPeriodId(Pair.create("holder", "period"), 7)),
                calls.get(0).subList(0, 3));
        // Index 3 holds the LoadEventInfo, which is not compared. Index 4 must be the very same
        // load data object.
        assertSame(data, calls.get(0).get(4));
        assertEquals(Arrays.asList("onSessionAcquired", 3, null, 4), calls.get(1));
        assertEquals(2, calls.size());
    }

    @Test
    public void compositeForwarderMapsPeriodsAndDropsUnmappedOnes() {
        CompositeSource parent = new CompositeSource() {
            @Override
            public MediaPeriodId mapPeriodId(Object childId, MediaPeriodId id) {
                // Returning null marks a period as unmapped, and the forwarder then drops the
                // event, as the onKeysRemoved call for "gone" shows.
                return "gone".equals(id.periodUid) ? null : id.copyWithPeriodUid(childId + "/" + id.periodUid);
            }
        };
        parent.eventDispatcher.listeners.add((SourceEventListener) recorder());
        parent.drmEventDispatcher.listeners.add((DrmEventListener) recorder());
        AdRequestState forwarder = new AdRequestState(parent, "child");
        MediaLoadData data = new MediaLoadData(1, 2, null, 0, null, 10, 20);

        forwarder.onFormatChanged(2, new MediaPeriodId("a", 1), data);
        forwarder.onKeysRemoved(2, new MediaPeriodId("gone", 1));
        // A null period id is passed straight through without mapping, and the window index is
        // left unchanged.
        forwarder.onKeysRestored(5, null);

        assertEquals(Arrays.asList("onFormatChanged", 2, new MediaPeriodId("child/a", 1), data), calls.get(0));
        assertEquals(Arrays.asList("onKeysRestored", 5, null), calls.get(1));
        assertEquals(2, calls.size());
    }

    @Test
    public void serialQueueRunsTasksOneAtATimeInOrder() throws Exception {
        // Four threads give the tasks room to overlap, so the order check fails if the queue does
        // not serialize them.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            AdRequestState queue = new AdRequestState(pool, 5);
            List<Integer> order = Collections.synchronizedList(new ArrayList<>());
            List<Task> tasks = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                int n = i;
                tasks.add(queue.runSerialized(() -> {
                    // Earlier tasks sleep longer (8 − n ms), so with parallel runs later tasks
                    // would tend to finish first and the order list would come out reversed.
                    Thread.sleep(8 - n);
                    order.add(n);
                    return n;
                }));
            }
            // The chained variant waits for the task the supplier returns, so its result is
            // "inner" rather than the inner task itself.
            Task chained = queue.runSerializedChained(() -> Tasks.forResult("inner"));
            waitFor(() -> chained.isComplete());

            assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), order);
            assertEquals(7, tasks.get(7).getResult());
            assertEquals("inner", chained.getResult());
        } finally {
            pool.shutdownNow();
        }
    }

    @Test
    public void reportBuildersNameEachMissingProperty() {
        // Each builder lists its unset required properties in a fixed order, each preceded by a
        // space.
        assertMissing(" baseAddress size name", () -> new AdRequestState(6).buildBinaryImage());
        assertMissing(" processName pid importance defaultProcess", () -> new AdRequestState(7).buildProcessInfo());
        assertMissing(" rolloutVariant parameterKey parameterValue templateVersion",
                () -> new AdRequestState(8).buildRolloutAssignment());
        assertMissing(" platform version buildVersion jailbroken", () -> new AdRequestState(9).buildDeviceInfo());

        AdRequestState image = new AdRequestState(6);
        // For kind 6, setting source and key satisfies base address and name, so only size is
        // still reported as missing.
        image.source = 4096L;
        image.key = "libapp.so";
        assertMissing(" size", image::buildBinaryImage);
        image.state = 128L;
        assertEquals("libapp.so", image.buildBinaryImage().name);
        // uuid is optional and stays null when unset.
        assertNull(image.buildBinaryImage().uuid);

        AdRequestState rollout = new AdRequestState(8);
        rollout.source = new RolloutVariant();
        rollout.key = "flag";
        rollout.state = "on";
        rollout.listener = 3L;
        assertEquals("on", rollout.buildRolloutAssignment().parameterValue);
    }

    private static void assertMissing(String names, Supplier<?> build) {
        try {
            build.get();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties:" + names, e.getMessage());
        }
    }

    /**
     * Polls every 10 ms for up to 500 rounds, about five seconds, and then asserts once.
     */
    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }
}

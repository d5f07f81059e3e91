/*
 * Drives DispatchTask directly with a numeric type, a target and an argument, and checks that each
 * type reaches the player, renderer, DRM, media-period or surface code it is given. Each test
 * builds its target by hand, runs the task through the helper, then inspects the target's public
 * fields or a recording listener. Where the target posts work to a looper instead of doing it
 * inline, the main looper is idled before the assertions.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.exoplayer2.drm.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.AnalyticsCollector;
import analytics.ExceptionEvent;
import android.support.v4.media.k_2;
import drmsession.SessionReference;
import player.VideoSizeEvent;
import player.ComponentListener;
import player.PlaylistTimeline;
import player.Timeline;
import player.HolderSnapshot;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerImpl;
import player.StringEvent;
import source.ProgressiveMediaPeriod;
import video.VideoEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskPlayerTest {

    /**
     * Runs the task on the calling thread, so everything it does inline is finished before the
     * following assertions; only work the target posts elsewhere needs an idle looper.
     */
    private static void run(int type, Object target, Object argument) {
        new DispatchTask(type, target, argument).run();
    }

    /**
     * Every period id built here carries -1 as its second argument.
     */
    private static PlaybackInfo info(Timeline timeline, Object uid, long startUs, long positionUs) {
        return new PlaybackInfo(timeline, new PlaybackInfo.PeriodId(uid, -1), startUs, positionUs);
    }

    /**
     * Type 6 applies a PlaybackInfoUpdate only when its acks bring pendingOperationAcks to zero: 3
     * pending minus 2 leaves 1, so nothing is applied yet, and the second update's single ack
     * reaches zero.
     */
    @Test
    public void playbackInfoIsAppliedOnceAllOperationsAreAcked() {
        PlayerImpl player = new PlayerImpl();
        Timeline child = new Timeline(Map.of("b", 5_000_000L));
        player.playbackInfo = info(new PlaylistTimeline(new Timeline(Map.of("a", 0L))), "a", 0, 0);
        player.holderSnapshots.add(new HolderSnapshot());
        player.pendingOperationAcks = 3;

        PlaybackInfo next = info(new PlaylistTimeline(child), "b", 2_000_000, 0);
        PlaybackInfoUpdate first = new PlaybackInfoUpdate(next);
        first.operationAcks = 2;
        first.positionDiscontinuity = true;
        first.discontinuityReason = 4;
        // The discontinuity of an update that is not yet applied is kept in pendingDiscontinuity
        // and reported with the later update, which sets no flag of its own.
        run(6, player, first);
        assertNull(player.lastApplied);
        assertTrue(player.pendingDiscontinuity);

        PlaybackInfoUpdate second = new PlaybackInfoUpdate(next);
        second.operationAcks = 1;
        run(6, player, second);
        assertSame(next, player.playbackInfo);
        // Applying the update also stores the playlist's child timeline in the first holder
        // snapshot.
        assertSame(child, ((HolderSnapshot) player.holderSnapshots.get(0)).timeline);
        // The expected 7,000,000 is period b's 5,000,000 in the child timeline plus the update's
        // 2,000,000 start position.
        assertArrayEquals(new Object[] {true, 4, 7_000_000L}, player.lastApplied);
        assertFalse(player.pendingDiscontinuity);

        // An update whose playlist timeline is empty resets maskingWindowIndex from 2 to -1 and
        // reports the position as Long.MIN_VALUE + 1; the expected reason is still 4, the value
        // the first update set.
        PlaybackInfoUpdate emptied = new PlaybackInfoUpdate(info(new PlaylistTimeline(), "b", 0, 0));
        player.maskingWindowIndex = 2;
        run(6, player, emptied);
        assertEquals(-1, player.maskingWindowIndex);
        assertArrayEquals(new Object[] {false, 4, -9223372036854775807L}, player.lastApplied);
    }

    /**
     * Type 7 passes the message's type and payload to its target; an ExoPlaybackException thrown
     * there comes back wrapped in a RuntimeException that has the original as its cause.
     */
    @Test
    public void messageIsDeliveredToItsTargetAndFailuresAreRethrown() {
        List<Object> delivered = new ArrayList<>();
        PlayerMessage message = new PlayerMessage(m -> { }, (type, payload) -> delivered.add(type + ":" + payload),
                com.google.android.exoplayer2.Timeline.EMPTY, 0, Clock.DEFAULT, Looper.getMainLooper()).setType(3).setPayload("p");
        run(7, null, message);
        assertEquals(List.of("3:p"), delivered);

        ExoPlaybackException error = ExoPlaybackException.createForRemote("down");
        PlayerMessage failing = new PlayerMessage(m -> { }, (type, payload) -> {
            throw error;
        }, com.google.android.exoplayer2.Timeline.EMPTY, 0, Clock.DEFAULT, Looper.getMainLooper());
        try {
            run(7, null, failing);
            fail();
        } catch (RuntimeException e) {
            assertSame(error, e.getCause());
        }
    }

    /**
     * Types 8, 15 and 16 send decoder names and a codec error through the ComponentListener to the
     * AnalyticsCollector, which records each as an array with the event code in slot 1 and the
     * event object in slot 2; type 14 goes to the player's listeners instead.
     */
    @Test
    public void rendererEventsReachTheAnalyticsCollectorAndListeners() {
        PlayerImpl player = new PlayerImpl();
        AnalyticsCollector collector = new AnalyticsCollector();
        player.analyticsCollector = collector;
        ComponentListener host = new ComponentListener(player);
        VideoEventDispatcher dispatcher = new VideoEventDispatcher(host);

        run(8, new k_2(host, null, 0), "audio.decoder");
        run(15, dispatcher, "video.decoder");
        Exception codecError = new Exception("codec");
        run(16, dispatcher, codecError);
        assertEquals(1012, collector.sent.get(0)[1]);
        assertEquals("audio.decoder", ((StringEvent) collector.sent.get(0)[2]).value);
        // kind tells the two decoder-name events apart: 0 for the one sent through k_2, 1 for the
        // one from the video dispatcher.
        assertEquals(0, ((StringEvent) collector.sent.get(0)[2]).kind);
        assertEquals(1019, collector.sent.get(1)[1]);
        assertEquals(1, ((StringEvent) collector.sent.get(1)[2]).kind);
        assertEquals(1030, collector.sent.get(2)[1]);
        assertSame(codecError, ((ExceptionEvent) collector.sent.get(2)[2]).exception);

        List<Object[]> events = new ArrayList<>();
        // Added after the first three events, so this listener records only the video-size event.
        player.listeners.all.add((flag, event) -> events.add(new Object[] {flag, event}));
        VideoSize size = new VideoSize(640, 360);
        run(14, dispatcher, size);
        assertEquals(25, events.get(0)[0]);
        assertSame(size, ((VideoSizeEvent) events.get(0)[1]).videoSize);

        // Type 12 with a null argument fails with a NullPointerException instead of being ignored.
        try {
            run(12, new k_2(host, null, 0), null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Type 9 hands a format to a SessionReference, which gets a session from its manager only when
     * the manager allows it and the reference is not released.
     */
    @Test
    public void drmSessionIsAcquiredOnlyWhilePreparedAndNotReleased() {
        b_2 manager = new b_2();
        manager.u = Looper.getMainLooper();
        Format format = new Format.Builder().setSampleMimeType("video/avc").build();
        SessionReference idle = new SessionReference(manager, "events");
        // Before q is set on the manager, the reference ends up with no session.
        run(9, idle, format);
        assertNull(idle.session);

        manager.q = 1;
        SessionReference released = new SessionReference(manager, "events");
        released.released = true;
        // The released reference gets nothing and is not kept by the manager; o ends up holding
        // only the unreleased reference.
        run(9, released, format);
        SessionReference reference = new SessionReference(manager, "events");
        run(9, reference, format);
        assertSame(format, ((b_2.Session) reference.session).format);
        assertEquals(List.of(reference), new ArrayList<>(manager.o));
    }

    /**
     * Type 11 stores the seek map in the period, marks it prepared and reports duration,
     * seekability and liveness to the refresh callback.
     */
    @Test
    public void seekMapSetsDurationLivenessAndPreparation() {
        List<String> refreshed = new ArrayList<>();
        ProgressiveMediaPeriod period = new ProgressiveMediaPeriod((d, seekable, live) -> refreshed.add(d + "," + seekable + "," + live));
        period.lengthKnown = true;
        SeekMap.Unseekable seekMap = new SeekMap.Unseekable(1_000);
        run(11, period, seekMap);
        assertSame(seekMap, period.seekMap);
        // A period with known length gets dataType 1; the period with icy headers and no duration
        // below gets 7 and is marked live.
        assertEquals(1, period.dataType);
        assertTrue(period.prepared);

        ProgressiveMediaPeriod live = new ProgressiveMediaPeriod((d, seekable, l) -> refreshed.add(d + "," + seekable + "," + l));
        live.headers = "icy";
        // A duration of Long.MIN_VALUE + 1 together with headers makes this period live.
        run(11, live, new SeekMap.Unseekable(-9223372036854775807L));
        assertEquals(7, live.dataType);
        assertTrue(live.isLive);
        // The callback gets each duration unchanged, false for seekable since both maps are
        // Unseekable, and the live flag.
        assertEquals(List.of("1000,false,false", "-9223372036854775807,false,true"), refreshed);
    }

    /**
     * Type 17 hands the view a new SurfaceTexture; its listener is called only once the main
     * looper runs, so the looper is idled before checking it got exactly the view's video surface.
     */
    @Test
    public void newSurfaceTextureReachesTheSurfaceListeners() {
        SphericalGLSurfaceView view = new SphericalGLSurfaceView(Robolectric.buildActivity(Activity.class).get());
        List<Surface> surfaces = new ArrayList<>();
        view.addVideoSurfaceListener(new SphericalGLSurfaceView.VideoSurfaceListener() {
            @Override
            public void onVideoSurfaceCreated(Surface surface) {
                surfaces.add(surface);
            }

            @Override
            public void onVideoSurfaceDestroyed(Surface surface) {
            }
        });
        run(17, view, new SurfaceTexture(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(view.getVideoSurface()), surfaces);
    }
}

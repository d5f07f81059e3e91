/*
 * Drives the partial-cache movie's callbacks directly, using hand-built PartialCachePlayback
 * values. Each test checks the movie's state and position afterwards. The movie's three
 * constructor hooks record "movie event", "surface" and "stall end", which shows which of them
 * each callback triggered and in what order.
 */
package com.elvovia.ad.internal.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.SystemClock;

import com.elvovia.ad.AdMovieListener;
import com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartialCacheCallbacksTest {
    private final List<String> events = new ArrayList<>();
    private final PartialCacheMovie movie = new PartialCacheMovie(
            (AdMovieListener) m -> events.add("movie event"), () -> events.add("surface"), () -> events.add("stall end"));

    /**
     * Only positionUs is set. Decoders and autoStart stay at their defaults unless a test sets
     * them.
     */
    private PartialCachePlayback playback(long positionUs) {
        PartialCachePlayback playback = new PartialCachePlayback();
        playback.positionUs = positionUs;
        return playback;
    }

    @Test
    public void metadataCreatesDecodersRequestsSurfaceAndAdvances() {
        // The movie's position becomes the offset plus the playback position: 5 + 100 = 105.
        movie.positionOffset = 5;
        PartialCachePlayback playback = playback(100);
        playback.autoStart = true;
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        new MovieFormatCallback(movie, MediaFormat.createVideoFormat("video/avc", 16, 16), audio).onResult(playback);
        assertEquals(PartialCacheMovie.State.REQUESTING_SURFACE_FOR_FIRST_FRAME, movie.state);
        assertNotNull(playback.videoDecoder);
        assertNotNull(playback.audioDecoder);
        assertTrue(movie.audioTrackState.hasAudio);
        // Both decoders are created, audio is flagged present, the audio controller's state
        // becomes 3, and exactly one surface request is made.
        assertEquals(3, movie.audioController.state);
        assertEquals(105, movie.positionUs);
        assertEquals(List.of("surface"), events);
        // Metadata arriving again in another state changes nothing.
        new MovieFormatCallback(movie, null, null).onResult(playback(500));
        // A second metadata result at 500, arriving after the state has moved on, is ignored, so
        // the position stays 105 instead of becoming 505.
        assertEquals(105, movie.positionUs);
    }

    @Test
    public void dataAfterStallResumesPlayingAndTellsTheListenerOnMain() {
        // A timeout is posted 100 ms ahead under a token. After the resume callback the token is
        // null, and idling 1000 ms never adds "timeout", so the callback removed the pending run.
        movie.state = PartialCacheMovie.State.STALL;
        movie.timeoutToken = new Object();
        movie.timeoutHandler.postAtTime(() -> events.add("timeout"), movie.timeoutToken, SystemClock.uptimeMillis() + 100);
        new PlaybackResumeCallback(movie).onResult(playback(10));
        assertEquals(PartialCacheMovie.State.REQUESTING_SURFACE_FOR_PLAYING, movie.state);
        assertNull(movie.timeoutToken);
        assertEquals(List.of("surface", "stall end"), events);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // "movie event" appears only after idling, so the listener call is posted to the main
        // looper while the surface and stall-end hooks run at once.
        assertEquals(List.of("surface", "stall end", "movie event"), events);
    }

    @Test
    public void dataAfterPausedStallReturnsToPauseOnlyWhenPositionAdvances() {
        movie.state = PartialCacheMovie.State.STALL_PAUSE;
        movie.positionUs = 50;
        // Data at the same position (50) leaves the movie in STALL_PAUSE. Only a larger position
        // (60) moves it back to PAUSE, and the stall end is reported once.
        new StallResumeCallback(movie).onResult(playback(50));
        assertEquals(PartialCacheMovie.State.STALL_PAUSE, movie.state);
        new StallResumeCallback(movie).onResult(playback(60));
        assertEquals(PartialCacheMovie.State.PAUSE, movie.state);
        assertEquals(List.of("stall end"), events);
    }
}

/*
 * Tests the movie players against ExoPlayer under Robolectric, with a test VP8 decoder and a small
 * WebM file written to a temporary folder. Two recorders append labelled events to one list, so
 * each test checks the exact order in which the view and the listener are told about changes.
 * Tests either play a real file through prepare, start and restart, or set the player state
 * directly and invoke onPlaybackStateChanged or onPlayerError themselves. They then step the main
 * looper to see the buffering timeout fire or be dropped.
 */
package com.elvovia.ad.internal.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.TextureView;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.ad.MoviePlayerConfig;
import com.elvovia.ad.internal.view.MovieView;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
    /** A WebM file holding two 16x16 VP8 frames, 40 ms apart. */
    private static final String WEBM = "1a45dfa3874282847765626d18538067c81549a966872ad7b1830f42401654ae6b97ae95"
            + "d781018381018685565f565038e086b08110ba81101f43b6759be78100a38a810000801002009d012aa38a810028801002"
            + "009d012a";

    /**
     * The rule gives each test a fresh directory and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both recorders append to this one list, so the assertions check the order of view and
     * listener calls as they interleave.
     */
    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private final ViewRecorder view = new ViewRecorder();

    @Before
    public void addDecoder() {
        // The decoder the player asks for: Robolectric's codec copying each sample to its output.
        MediaFormat format = MediaFormat.createVideoFormat("video/x-vnd.on2.vp8", 16, 16);
        // Registers codec info for VP8 at 16 by 16 with a flexible YUV colour format, so a codec
        // lookup for that MIME type finds the decoder named below.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.vp8")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // The decoder is registered under the same name as the codec info above. Its lambda copies
        // each input buffer to the output.
        ShadowMediaCodec.addDecoder("test.vp8", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
    }

    /**
     * The SurfaceTexture is set by hand, so the view holds a texture without any layout pass or
     * window.
     */
    private TextureView textureView() {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        view.setSurfaceTexture(new SurfaceTexture(0));
        return view;
    }

    /** Lets the player's own threads work while the clock and the main looper move on in 10 ms steps. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // There are at most 2000 rounds: about 4 s of real sleeping and 20 s of looper time at 10
        // ms per round. If the condition is never met the loop just returns, and the assertion
        // that follows reports the failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // The real sleep gives the player's background threads time to run, since idling the
            // looper only moves the main thread.
            Thread.sleep(2);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void playsLocalMovieFromPrepareToEndAndRestarts() throws Exception {
        File file = folder.newFile("movie.webm");
        // toByteArray keeps the bytes as written only because the string starts with a digit from
        // 1 to 7. A leading zero would be dropped, and a digit of 8 or above would gain an extra
        // zero byte in front.
        Files.write(file.toPath(), new BigInteger(WEBM, 16).toByteArray());
        // The recorder is passed twice, once as listener and once as error reporter, and the
        // config is null.
        ExoMoviePlayer player = new ExoMoviePlayer(RuntimeEnvironment.getApplication(), FileDataSource::new,
                textureView(), view, recorder, file.toURI().toString(), null, recorder);
        player.prepare();
        // Reaching state 3 comes with the view's ready event followed by the listener's, in that
        // order.
        runUntil(() -> player.state == 3);
        assertEquals(List.of("view ready", "ready"), events);
        player.start();
        runUntil(() -> player.state == 8);
        assertEquals(List.of("view ready", "ready", "view playing", "view ended", "completed"), events);
        events.clear();
        // Restarting reports buffering to the view before ready again. Only the view hears about
        // buffering here, not the listener.
        player.restart();
        runUntil(() -> player.state == 3);
        assertEquals(List.of("view buffering", "view ready", "ready"), events);
        assertFalse(player.player.getPlayWhenReady()); // waits for start() as in state 3
        player.release();
    }

    /**
     * The timeout may be null, which the first error test uses. The other tests pass 1000 ms.
     */
    private MoviePlayer playerFor(String url, Long bufferingTimeoutMs) {
        MoviePlayerConfig config = new MoviePlayerConfig();
        config.bufferingTimeoutMs = bufferingTimeoutMs;
        return new MoviePlayer(RuntimeEnvironment.getApplication(),
                new ProgressiveMediaSource.Factory(FileDataSource::new, new DefaultExtractorsFactory()),
                textureView(), view, recorder, url, config, recorder);
    }

    @Test
    public void reportsOnlyTheFirstErrorWithItsCode() throws Exception {
        // The file is never created, so preparing fails on the main path and the state reaches 10.
        // The decoding error injected afterwards must be ignored, leaving only the first,
        // file-not-found code in the list.
        MoviePlayer player = playerFor(new File(folder.getRoot(), "missing.webm").toURI().toString(), null);
        player.prepare();
        runUntil(() -> player.state == 10);
        player.onPlayerError(new PlaybackException("later", null, PlaybackException.ERROR_CODE_DECODING_FAILED));
        assertEquals(List.of("error PLAYER_ERROR_IO_FILE_NOT_FOUND"), events);
        player.player.release();
    }

    @Test
    public void stallPastBufferingTimeoutIsAnError() {
        MoviePlayer player = playerFor("file:///none", 1000L);
        // Setting state 5 directly skips prepare and start, so the file URL is never opened. The
        // buffering change is then delivered by hand, as ExoPlayer's listener call would be.
        player.state = 5;
        player.onPlaybackStateChanged(Player.STATE_BUFFERING);
        // 900 ms stays under the 1000 ms timeout. The next 700 ms brings the total to 1600, past
        // it, so the timeout error appears exactly once.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(List.of("view buffering", "buffering"), events);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(List.of("view buffering", "buffering", "error PLAYER_BUFFERING_TIMEOUT"), events);
        player.player.release();
    }

    @Test
    public void releaseDropsTheTimeout() {
        MoviePlayer player = playerFor("file:///none", 1000L);
        player.state = 5;
        player.onPlaybackStateChanged(Player.STATE_BUFFERING);
        // Releasing inside the 1000 ms window means 5000 ms of idling adds no timeout error.
        player.release();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("view buffering", "buffering"), events);
    }

    @Test
    public void pauseWhileBufferingDropsTheTimeout() {
        MoviePlayer player = playerFor("file:///none", 1000L);
        player.state = 5;
        player.onPlaybackStateChanged(Player.STATE_BUFFERING);
        // Pausing while buffering drops the timeout, so 5000 ms pass with no error. When READY
        // then arrives, the view hears "paused after buffering", the listener hears "buffering
        // ended", and the state lands on 3.
        player.pause();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        player.onPlaybackStateChanged(Player.STATE_READY);
        assertEquals(List.of("view buffering", "buffering", "paused", "view paused after buffering",
                "buffering ended"), events);
        assertEquals(3, player.state);
        player.player.release();
    }

    /**
     * Each listener and error callback appends a plain label. An error label carries its code, so
     * the tests can check which error was reported.
     */
    private class Recorder implements MovieController.Listener, ErrorReporter {
        public void onMovieReady() { events.add("ready"); }
        public void onMovieCompleted() { events.add("completed"); }
        public void onMoviePaused(MovieController p) { events.add("paused"); }
        public void onMovieBufferingStarted(MovieController p) { events.add("buffering"); }
        public void onMovieBufferingEnded(MovieController p) { events.add("buffering ended"); }
        public void onMovieError(ErrorInfo e) { events.add("error " + e.code); }
    }

    /**
     * View callbacks carry a "view" prefix so they can be told apart from the listener's in the
     * shared list.
     */
    private class ViewRecorder implements MovieView {
        public void onMovieReady() { events.add("view ready"); }
        public void onMoviePlaying() { events.add("view playing"); }
        public void onMoviePaused() { events.add("view paused"); }
        public void onMoviePausedAfterBuffering() { events.add("view paused after buffering"); }
        public void onMovieBuffering() { events.add("view buffering"); }
        public void onMovieEnded() { events.add("view ended"); }
    }
}

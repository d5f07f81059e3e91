/*
 * Drives VideoView and VastPlayer under Robolectric against a shadow media player registered for
 * one local URL. The tests check the order of listener callbacks and the current and target state
 * numbers those callbacks see. Each test builds a fresh view in setUp, then idles the main looper
 * so the shadow player's prepare runs before any playback call is checked. The last test follows a
 * seek through the player's position task into quartile events, and a mute into a volume event.
 */
package com.socdm.adgeneration.video.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts.mediaEvents;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.vast.VastAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    static final String URL = "http://127.0.0.1/ad.mp4";
    final List<String> events = new ArrayList<>();
    VideoView view;

    @Before
    public void setUp() {
        // Gives the shadow player a 4000 ms duration and no preparation delay for URL. The later
        // seek to 2100 is therefore just past the half of this clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(4000, 0));
        view = new VideoView(RuntimeEnvironment.getApplication());
        // Each callback tags its event with the state the view holds at that moment, so an entry
        // such as prepared2 records both the order and the state.
        view.listener = new VideoView.VideoViewListener() {
            public void onPrepared() { events.add("prepared" + VideoView.getCurrentState(view)); }
            public void onCompletion() { events.add("completed" + VideoView.getCurrentState(view)); }
            public void onError() { events.add("error" + VideoView.getCurrentState(view)); }
            public void onBuffering(int percent) { events.add("buffering" + percent); }
        };
        view.setVideoPath(URL);
    }

    @Test
    public void preparedThenCompletedOnce() {
        // setVideoPath has already moved the view to state 1, before the looper has run the
        // prepare.
        assertEquals(1, VideoView.getCurrentState(view));
        // Runs the queued prepare, so onPrepared reports state 2 and the view counts as in a
        // playback state.
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isInPlaybackState());
        view.start();
        assertEquals(3, VideoView.getCurrentState(view));
        // Completion is fired twice, but events holds a single completed5, so the second call adds
        // nothing.
        shadowOf(view.mediaPlayer).invokeCompletionListener();
        shadowOf(view.mediaPlayer).invokeCompletionListener();
        assertEquals(Arrays.asList("prepared2", "completed5"), events);
        assertEquals(5, VideoView.getTargetState(view));
    }

    @Test
    public void unhandledErrorSetsErrorState() {
        shadowOf(getMainLooper()).idle();
        // An error code the view does not handle specially ends in state -1 for both the listener
        // and the target state.
        shadowOf(view.mediaPlayer).invokeErrorListener(1, -1004);
        assertEquals(Arrays.asList("prepared2", "error-1"), events);
        assertEquals(-1, VideoView.getTargetState(view));
        assertFalse(view.isInPlaybackState());
    }

    @Test
    public void seekBeforePrepareIsRestoredAndResumesPlayback() {
        // Seek and start come before preparation and are held until then. After the idle, the
        // saved seek position is back to 0, the player sits at 1500 and it is playing.
        view.seekTo(1500);
        view.start();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, VideoView.getSeekPosition(view));
        assertEquals(1500, view.getCurrentPosition());
        assertTrue(view.mediaPlayer.isPlaying());
    }

    @Test
    public void playerReportsQuartilesAndVolumeToManager() {
        VastPlayer player = new VastPlayer(RuntimeEnvironment.getApplication(), new VastAd(URL));
        List<Object> sent = new ArrayList<>();
        player.setVastMediaEventListenerForManger(new VastPlayer.VastMediaEventListenerForManager() {
            public void onVideoLoadEvent(VideoView v) { sent.add("load"); }
            public void onError(ADGPlayerError e) { sent.add(e); }
            public void onBuffering(int p, VideoView v) { }
            public void onVideoTrackingEvent(mediaEvents e, VideoView v) { sent.add(e); }
            public void onSeekTo(VideoView v) { sent.add("seek"); }
            public void onChangeAudioVolume(boolean audible, VideoView v) { sent.add(audible); }
        });
        // Letting the player prepare yields the single load entry in sent.
        shadowOf(getMainLooper()).idle();
        VastPlayer.getVideoView(player).seekTo(2100);
        shadowOf(getMainLooper()).idle();
        // One run of the position task, with the view at 2100 of 4000 ms, emits firstQuartile and
        // midpoint together, since both the 1000 and the 2000 ms marks are already passed.
        new tasks.PositionUpdateTask(player, 10).run();
        // Muting reports audible as false, which is the last entry expected.
        player.mute();
        assertEquals(Arrays.asList("load", mediaEvents.firstQuartile, mediaEvents.midpoint, false), sent);
    }
}

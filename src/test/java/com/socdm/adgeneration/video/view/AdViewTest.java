/*
 * Tests AdView, the video ad view built over a VastPlayer, with ShadowMediaPlayer standing in for
 * playback of a registered URL. The tests click the view's buttons and check click counts, the
 * started activity, mute state, button visibility and the video state. They also check viewability
 * changes and that the progress updater posts to the main looper.
 */
package com.socdm.adgeneration.video.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.vast.VastAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    static final String URL = "http://127.0.0.1/ad.mp4";
    ADGPlayerAdManager manager;
    AdView adView;
    VideoView video;

    @Before
    public void setUp() {
        // The URL is registered with a 4000 ms duration and no preparation delay, so the shadow
        // player can prepare it without any network access.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new ADGPlayerAdManager(activity, new VastAd(URL));
        adView = new AdView(activity, manager, manager.vastAd, false, false);
        video = VastPlayer.getVideoView(adView.getVastPlayer());
    }

    @Test
    public void buttonsClickMuteUnmuteAndReplay() {
        // A click before onReadyToPlayAd is not counted; the same click after it raises the count
        // to 1.
        AdView.getPlayerContainer(adView).performClick();
        assertEquals(0, manager.clicks);
        manager.onReadyToPlayAd();
        AdView.getPlayerContainer(adView).performClick();
        assertEquals(1, manager.clicks);
        manager.vastAd.clickThroughUrl = "https://example.com/lp";
        // The second child opens the click-through URL as the data of a started activity.
        adView.getChildAt(1).performClick();
        assertEquals("https://example.com/lp", shadowOf(manager.activity).getNextStartedActivity().getDataString());
        // Muting swaps the sound buttons: sound-on becomes visible and sound-off hidden. Unmuting
        // clears the muted flag again.
        AdView.getSoundOffButton(adView).performClick();
        assertTrue(adView.getVastPlayer().muted);
        assertEquals(View.VISIBLE, AdView.getSoundOnButton(adView).getVisibility());
        assertEquals(View.INVISIBLE, AdView.getSoundOffButton(adView).getVisibility());
        AdView.getSoundOnButton(adView).performClick();
        assertFalse(adView.getVastPlayer().muted);
        // Idling lets the shadow player finish preparing before completion is invoked. Completion
        // shows the replay button, and clicking replay hides it, shows the player again and sets
        // the video state to 3.
        shadowOf(getMainLooper()).idle();
        shadowOf(video.mediaPlayer).invokeCompletionListener();
        assertEquals(View.VISIBLE, AdView.getReplayButton(adView).getVisibility());
        AdView.getReplayButton(adView).performClick();
        assertEquals(View.INVISIBLE, AdView.getReplayButton(adView).getVisibility());
        assertEquals(View.VISIBLE, AdView.getPlayerContainer(adView).getVisibility());
        assertEquals(3, VideoView.getCurrentState(video));
    }

    @Test
    public void viewabilityPlaysOnlyWhenPlayableAndPausesOutOfView() {
        VastPlayerViewabilityListener viewability = new VastPlayerViewabilityListener(adView.getVastPlayer());
        // The first change to in-view comes before the player has prepared and leaves inView
        // false. After idling, in-view sets the video state to 3, and out-of-view moves it to 4
        // and clears inView.
        viewability.onChange(true);
        assertFalse(adView.getVastPlayer().inView);
        shadowOf(getMainLooper()).idle();
        viewability.onChange(true);
        assertEquals(3, VideoView.getCurrentState(video));
        viewability.onChange(false);
        assertEquals(4, VideoView.getCurrentState(video));
        assertFalse(adView.getVastPlayer().inView);
    }

    @Test
    public void progressUpdaterPostsPositionUpdates() throws InterruptedException {
        // The updater runs on its own thread for about 350 ms before running is cleared. A main
        // looper that is not idle shows that it posted at least one update.
        ProgressUpdater updater = new ProgressUpdater(adView.getVastPlayer());
        updater.startThread();
        Thread.sleep(350);
        updater.running = false;
        assertFalse(shadowOf(getMainLooper()).isIdle());
    }
}

/*
 * Tests AdViewAttacher and CacheCompletionListener against an ADGPlayerAdManager in a Robolectric
 * activity. setUp registers a 4-second media entry for the ad URL so the shadow media player can
 * prepare the video, then builds a manager and an empty container. Attaching needs a ready
 * manager; it then adds the ad view, starts verification, hooks media events and ties playback to
 * the activity lifecycle. Cache completion decides readiness from whether the cached file exists
 * on disk.
 */
package app.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.socdm.adgeneration.video.view.AdView;
import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.adgeneration.video.view.VideoView;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts.mediaEvents;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.vast.VastAd;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdViewAttacherTest {
    /**
     * Served by ShadowMediaPlayer from the registered media info, so nothing is fetched.
     */
    static final String URL = "http://127.0.0.1/ad.mp4";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ActivityController<Activity> controller;
    ADGPlayerAdManager manager;
    FrameLayout container;

    @Before
    public void setUp() {
        // 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(4000, 0));
        controller = Robolectric.buildActivity(Activity.class).setup();
        manager = new ADGPlayerAdManager(controller.get(), new VastAd(URL));
        container = new FrameLayout(controller.get());
    }

    @Test
    public void readyManagerAttachesPlayerThatForwardsMediaEvents() {
        // A verification entry on the VAST ad makes attaching start verification.
        manager.vastAd.verifications.add("omid");
        manager.onReadyToPlayAd();
        new AdViewAttacher(manager, manager, container).run();
        AdView adView = ADGPlayerAdManager.f(manager);
        assertSame(adView, container.getChildAt(0));
        assertTrue(manager.verificationStarted);
        // The loaded event is delivered only after the main looper runs.
        shadowOf(getMainLooper()).idle();
        // Mute then unmute reach the manager as volumeChangeOff then volumeChangeOn.
        adView.getVastPlayer().mute();
        adView.getVastPlayer().unmute();
        assertEquals(1, manager.loadedEvents);
        assertEquals(Arrays.asList(mediaEvents.volumeChangeOff, mediaEvents.volumeChangeOn), manager.mediaEvents);
    }

    @Test
    public void managerNotReadyGetsNoAd() {
        // Without onReadyToPlayAd the attacher reports NO_AD and adds nothing to the container.
        new AdViewAttacher(manager, manager, container).run();
        assertEquals(ADGPlayerError.NO_AD, manager.error);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void activityLifecyclePausesAndResumesWithNewConfiguration() {
        manager.onReadyToPlayAd();
        new AdViewAttacher(manager, manager, container).run();
        shadowOf(getMainLooper()).idle();
        VideoView video = VastPlayer.getVideoView(ADGPlayerAdManager.f(manager).getVastPlayer());
        // Pausing the activity sets the video's target state to 4; on resume the pending
        // configuration replaces the current one and the target state becomes 3.
        controller.pause();
        assertEquals(4, VideoView.getTargetState(video));
        AdConfiguration next = new AdConfiguration();
        manager.pendingConfiguration = next;
        controller.resume();
        assertSame(next, ADGPlayerAdManager.d(manager));
        assertEquals(3, VideoView.getTargetState(VastPlayer.getVideoView(ADGPlayerAdManager.f(manager).getVastPlayer())));
        // Tears the activity down and detaches the manager's lifecycle callbacks from the
        // application.
        controller.pause().stop().destroy();
        manager.ready = false;
        controller.get().getApplication().unregisterActivityLifecycleCallbacks(ADGPlayerAdManager.k(manager));
    }

    @Test
    public void cacheResultMakesAdReadyOnlyWithFileOnDisk() throws Exception {
        // Cache files resolve inside the temporary folder, which the rule deletes after the test.
        CacheService.dir = folder.getRoot();
        // A successful cache result with no file on disk is reported as CACHE_SERVICE_ERROR.
        new CacheCompletionListener(manager, manager.vastAd).onComplete(true);
        assertEquals(ADGPlayerError.CACHE_SERVICE_ERROR, manager.error);
        File file = CacheService.fileFor(URL);
        Files.write(file.toPath(), new byte[]{1});
        // With the file present, success marks the manager ready and stores the file's absolute
        // path on the ad.
        new CacheCompletionListener(manager, manager.vastAd).onComplete(true);
        assertTrue(manager.isReady());
        assertEquals(file.getAbsolutePath(), manager.vastAd.bestMediaFileDiskUrl);
        // Reset so the failure case starts from a not-ready manager; a failed cache result keeps
        // it not ready and sets no error.
        manager.configuration = null;
        manager.ready = false;
        new CacheCompletionListener(manager, manager.vastAd).onComplete(false);
        assertFalse(manager.isReady());
        assertNull(manager.error);
    }
}

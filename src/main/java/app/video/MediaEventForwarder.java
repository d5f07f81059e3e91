/*
 * Passes VastPlayer media events on to the manager held by the AdViewAttacher that created this
 * forwarder. Load and tracking events go straight through. Errors, buffering and seeks are
 * ignored.
 */
package app.video;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.adgeneration.video.view.VideoView;

public final class MediaEventForwarder implements VastPlayer.VastMediaEventListenerForManager {
    public final AdViewAttacher target;

    public MediaEventForwarder(AdViewAttacher attacher) {
        this.target = attacher;
    }

    @Override
    public final void onVideoLoadEvent(VideoView v) {
        // A load event is reported as sendLoadedForNonSkippableVideo; the video view is not passed
        // on.
        this.target.manager.sendLoadedForNonSkippableVideo();
    }

    @Override
    public final void onError(ADGPlayerError errCode) {
    }

    @Override
    public final void onBuffering(int percentage, VideoView v) {
    }

    @Override
    public final void onVideoTrackingEvent(MeasurementConsts.mediaEvents event, VideoView v) {
        // Passes the event through unchanged, even when it is null.
        this.target.manager.sendMediaEvent(event, v);
    }

    @Override
    public final void onSeekTo(VideoView v) {
    }

    @Override
    public final void onChangeAudioVolume(boolean isAudible, VideoView v) {

        ADGPlayerAdManager adGPlayerAdManager;
        MeasurementConsts.mediaEvents mediaEvents;

        // Audible maps to volumeChangeOn and silent maps to volumeChangeOff. Both go through the
        // same sendMediaEvent call below.
        if (isAudible) {
            adGPlayerAdManager = this.target.manager;
            mediaEvents= MeasurementConsts.mediaEvents.volumeChangeOn;
        } else {
            adGPlayerAdManager = this.target.manager;
            mediaEvents= MeasurementConsts.mediaEvents.volumeChangeOff;
        }
        adGPlayerAdManager.sendMediaEvent(mediaEvents, v);
    }
}

/*
 * Turns player events from a VastPlayer into broadcasts through AdManagerBroadcastReceiver for a
 * full-screen activity. Each broadcast uses the activity from a, the long id from i and the
 * AdConfiguration from h. Load, seek and volume changes use fixed action strings. Tracking events
 * are sent using the event value. Errors and buffering updates are ignored.
 */
package app.video;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.adgeneration.video.view.VideoView;

public final class BroadcastMediaListener implements VastPlayer.VastMediaEventListenerForManager {

    public final ADGPlayerFullscreenActivity activity;

    public BroadcastMediaListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoLoadEvent(VideoView videoView) {

        // Only the load action passes the video view on, and it places the configuration before
        // the view.
        AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(this.activity), ADGPlayerFullscreenActivity.i(this.activity), "com.socdm.d.adgeneration.video.action.load", ADGPlayerFullscreenActivity.h(this.activity), videoView);
    }

    @Override
    public final void onError(ADGPlayerError errCode) {
    }

    @Override
    public final void onBuffering(int percentage, VideoView videoView) {
    }

    @Override
    public final void onVideoTrackingEvent(MeasurementConsts.mediaEvents event, VideoView videoView) {

        if (event != null) {
            // A tracking event uses no action string; the event itself is passed after the
            // configuration. A null event sends nothing.
            AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(this.activity), ADGPlayerFullscreenActivity.i(this.activity), ADGPlayerFullscreenActivity.h(this.activity), event);
        }
    }

    @Override
    public final void onSeekTo(VideoView videoView) {
        // Only seeks to a position greater than 0 are broadcast, so a seek back to the start and a
        // null view send nothing.
        if (videoView != null && videoView.getCurrentPosition() > 0) {
            AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(this.activity), ADGPlayerFullscreenActivity.i(this.activity), "com.socdm.d.adgeneration.video.action.seek", ADGPlayerFullscreenActivity.h(this.activity));
        }
    }

    @Override
    public final void onChangeAudioVolume(boolean isAudible, VideoView videoView) {

        ADGPlayerFullscreenActivity activity;
        long id;
        AdConfiguration configuration;
        String action;

        // The two branches differ only in the action string: audible maps to unmute and silent
        // maps to mute.
        if (isAudible) {
            activity = ADGPlayerFullscreenActivity.a(this.activity);
            id = ADGPlayerFullscreenActivity.i(this.activity);
            configuration = ADGPlayerFullscreenActivity.h(this.activity);
            action = "com.socdm.d.adgeneration.video.action.unmute";
        } else {
            activity = ADGPlayerFullscreenActivity.a(this.activity);
            id = ADGPlayerFullscreenActivity.i(this.activity);
            configuration = ADGPlayerFullscreenActivity.h(this.activity);
            action = "com.socdm.d.adgeneration.video.action.mute";
        }
        // This is the one broadcast for both volume cases; its argument order is activity, id,
        // action, configuration.
        AdManagerBroadcastReceiver.broadcastAction(activity, id, action, configuration);
    }
}

/*
 * Plays one VAST ad's media file in a VideoView that fills this layout, and reports what happens
 * to the manager's listener. The constructor picks the media source and opens it. The play, pause,
 * replay, mute and unmute calls go to the VideoView and are reported as they happen. The
 * VideoView's callbacks come back here as load, buffering, error and completion events.
 * ProgressUpdater, started by play(), calls updateProgress, which turns position over duration
 * into the three quartile events.
 */
package com.socdm.adgeneration.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.utils.Viewability;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.vast.VastAd;

/**
 * Plays the media file of a VAST ad in a VideoView and reports its media events, including the
 * quartiles reached, to the manager's listener.
 */
public class VastPlayer extends FrameLayout implements VideoView.VideoViewListener {
    public interface VastMediaEventListenerForManager {
        void onVideoLoadEvent(VideoView videoView);

        void onError(ADGPlayerError errCode);

        void onBuffering(int percentage, VideoView videoView);

        void onVideoTrackingEvent(MeasurementConsts.mediaEvents event, VideoView videoView);

        void onSeekTo(VideoView videoView);

        void onChangeAudioVolume(boolean isAudible, VideoView videoView);
    }

    public interface VastPlayerListener {
        void onInView();

        void onOutView();

        void onCompletion();
    }

    /**
     * Indexed by quartilesSent: entry n is sent once the position reaches n + 1 quarters of the
     * duration. complete is not in this array; onCompletion sends it.
     */
    private static final MeasurementConsts.mediaEvents[] QUARTILES = {MeasurementConsts.mediaEvents.firstQuartile,
            MeasurementConsts.mediaEvents.midpoint, MeasurementConsts.mediaEvents.thirdQuartile};

    private final VideoView videoView;
    private final VastAd vastAd;
    private final VastTracker viewabilityTracker = new VastTracker();
    private final ProgressUpdater progressUpdater = new ProgressUpdater(this);
    private final Viewability.ViewabilityListener viewabilityListener = new VastPlayerViewabilityListener(this);
    private VastMediaEventListenerForManager mediaEventListener;
    public VastPlayerListener listener;
    public boolean inView;
    public boolean muted;
    /**
     * How many QUARTILES entries have been sent, from 0 to 3. This class only raises it, so
     * replay() does not send them again.
     */
    public int quartilesSent;

    public VastPlayer(Context context, VastAd vastAd) {
        super(context);
        this.vastAd = vastAd;
        videoView = new VideoView(context);
        videoView.listener = this;
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A copy on disk is preferred to the network URL. With neither, the VideoView never gets a
        // player and isInPlaybackState stays false.
        String path = vastAd.bestMediaFileDiskUrl != null ? vastAd.bestMediaFileDiskUrl : vastAd.getBestMediaFileNetworkUrl();
        if (path != null) videoView.setVideoPath(path);
    }

    public boolean isInPlaybackState() { return videoView.isInPlaybackState(); }

    public VastAd getVastAd() { return vastAd; }

    public void setVastMediaEventListenerForManger(VastMediaEventListenerForManager listener) {
        this.mediaEventListener = listener;
    }

    public void play() {
        videoView.start();
        // Before the player is prepared, start only records target state 3; onPrepared then posts
        // the real start.
        progressUpdater.startThread();
    }

    public void pause() { videoView.pause(); }

    public void replay() {
        videoView.seekTo(0);
        videoView.start();
        if (mediaEventListener != null) mediaEventListener.onSeekTo(videoView);
    }

    public void mute() {
        muted = true;
        videoView.setVolume(0f, 0f);
        if (mediaEventListener != null) mediaEventListener.onChangeAudioVolume(false, videoView);
    }

    public void unmute() {
        muted = false;
        videoView.setVolume(1f, 1f);
        if (mediaEventListener != null) mediaEventListener.onChangeAudioVolume(true, videoView);
    }

    /** Sends each quartile once when the position passes it (ProgressUpdater calls this). */
    public void updateProgress() {
        int duration = videoView.getDuration();
        if (duration <= 0) return;
        // 4L keeps the product in long arithmetic. For example, duration 20000 ms at position
        // 10500 gives 42000 / 20000 = 2, so firstQuartile and midpoint are due. The cap of 3 keeps
        // the end within QUARTILES.
        int reached = Math.min(3, (int) (4L * videoView.getCurrentPosition() / duration));
        // A jump over several quarters, by a seek or a late update, sends each skipped quartile in
        // order.
        while (quartilesSent < reached) {
            send(QUARTILES[quartilesSent++]);
        }
    }

    private void send(MeasurementConsts.mediaEvents event) {
        if (mediaEventListener != null) mediaEventListener.onVideoTrackingEvent(event, videoView);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any window visibility other than VISIBLE counts as out of view.
        viewabilityListener.onChange(visibility == View.VISIBLE);
    }

    @Override
    public void onPrepared() {
        // The mute choice is applied again once the player is prepared, so a choice made earlier
        // still holds.
        videoView.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        if (mediaEventListener != null) mediaEventListener.onVideoLoadEvent(videoView);
        // PreparedListener leaves the player paused after this call; a requested start follows it.
        if (VideoView.getTargetState(videoView) == 3) new Handler(Looper.getMainLooper()).post(videoView::start);
    }

    @Override
    public void onCompletion() {
        send(MeasurementConsts.mediaEvents.complete);
        if (listener != null) listener.onCompletion();
    }

    @Override
    public void onError() {
        // Every VideoView error reaches the manager as UNSPECIFIED.
        if (mediaEventListener != null) mediaEventListener.onError(ADGPlayerError.UNSPECIFIED);
    }

    @Override
    public void onBuffering(int percent) {
        if (mediaEventListener != null) mediaEventListener.onBuffering(percent, videoView);
    }

    /**
     * These static accessors give other classes of the package the private view, tracker and
     * listener, and let them set inView.
     */
    public static VideoView getVideoView(VastPlayer p) { return p.videoView; }

    public static VastTracker getViewabilityTracker(VastPlayer p) { return p.viewabilityTracker; }

    public static void setInView(VastPlayer p, boolean inView) { p.inView = inView; }

    public static VastPlayerListener getListener(VastPlayer p) { return p.listener; }
}

/*
 * Wraps one MediaPlayer behind a SurfaceView and keeps two state numbers: currentState, what the
 * player is in, and targetState, what was last asked for. setVideoPath builds the player, hooks
 * the listener classes to it and starts asynchronous preparation. start, pause and seekTo reach
 * the player only in a playback state; otherwise they leave targetState or seekPosition behind for
 * the prepared callback. The surface callbacks attach and detach the display as the surface comes
 * and goes, and onMeasure keeps the video's aspect ratio. The static members expose the private
 * state and do the shared completion and error work.
 */
package com.socdm.adgeneration.video.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.io.IOException;

/**
 * Plays one media file on a MediaPlayer. States: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed; the target state is the one asked for.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    public interface VideoViewListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onBuffering(int percent);
    }

    /**
     * Null before setVideoPath and after release.
     */
    public MediaPlayer mediaPlayer;
    public VideoViewListener listener;
    private String path;
    private int currentState = 0;
    private int targetState = 0;
    private int videoWidth;
    private int videoHeight;
    /**
     * A seek asked for before the player could take it; 0 means none is waiting.
     */
    private int seekPosition;
    private int bufferPercentage;
    private final AudioFocusListener audioFocusListener = new AudioFocusListener(this);

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Opens the file or URL on a new MediaPlayer that reports to this view's listeners. */
    public void setVideoPath(String path) {
        this.path = path;
        // A new file starts from the beginning, so a seek saved for the old one is dropped.
        seekPosition = 0;
        // The previous player goes before a new one is built; release also sets currentState back
        // to 0.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        try {
            mediaPlayer.setDataSource(path);
            // The display is set only when the surface already exists; otherwise surfaceCreated
            // sets it later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            // prepareAsync returns at once and PreparedListener hears when it finishes. State 1
            // (preparing) is set only after the call did not throw.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.e("Unable to open " + path, e);
            // A bad path or player state sets both states to -1. isInPlaybackState is then false,
            // so start and pause no longer reach the player.
            currentState = -1;
            targetState = -1;
            if (listener != null) listener.onError();
        }
    }

    public boolean isInPlaybackState() {
        // Only 2 prepared, 3 playing, 4 paused and 5 completed count. Any of these lets the player
        // be started, sought, and asked for its position and duration.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            // Audio focus is requested on every start; handleCompletion gives it back with the
            // same listener.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            currentState = 3;
        }
        // targetState is set even when the player is not ready. A start asked for while preparing
        // is therefore remembered, and VastPlayer.onPrepared reads it.
        targetState = 3;
    }

    public void pause() {
        // Only a player that is actually playing is paused. A prepared or completed player keeps
        // its state, but the target still becomes paused.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    /** Seeks now when playable, else keeps the position for PreparedListener to restore. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // Clearing the saved value keeps an older position from being applied again after
            // preparation.
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    public int getCurrentPosition() {
        // The values 0 and -1 stand in until a file is prepared. VastPlayer.updateProgress stops
        // on any duration at or below 0.
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public void release() {
        if (mediaPlayer != null) {
            // Without its listener a released player follows an error with no completion.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            // The null checks in setVolume and the surface callbacks rely on this field being
            // cleared.
            mediaPlayer = null;
        }
        // Only currentState is reset; targetState keeps what was last asked for.
        currentState = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY and AT_MOST, and the video size only
        // when the spec is UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // The video is fitted inside the space at its own ratio, with the height trimmed first.
        // For example, 1080 x 1920 with a 1280 x 720 video gives height min(1920, 1080 * 720 /
        // 1280 = 607) = 607 and width 607 * 1280 / 720 = 1079, since integer division rounds down.
        if (videoWidth > 0 && videoHeight > 0) {
            height = Math.min(height, width * videoHeight / videoWidth);
            width = height * videoWidth / videoHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player must not keep drawing to a destroyed surface; surfaceCreated gives it a
        // display again.
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    public static void setCurrentState(int state, VideoView v) { v.currentState = state; }

    public static void setTargetState(int state, VideoView v) { v.targetState = state; }

    public static int getCurrentState(VideoView v) { return v.currentState; }

    public static int getTargetState(VideoView v) { return v.targetState; }

    public static void setBufferPercentage(int percent, VideoView v) { v.bufferPercentage = percent; }

    public static void setVideoWidth(int width, VideoView v) { v.videoWidth = width; }

    public static void setVideoHeight(int height, VideoView v) { v.videoHeight = height; }

    public static int getVideoWidth(VideoView v) { return v.videoWidth; }

    public static int getVideoHeight(VideoView v) { return v.videoHeight; }

    public static int getSeekPosition(VideoView v) { return v.seekPosition; }

    public static VideoViewListener getListener(VideoView v) { return v.listener; }

    /** At the end audio focus is given back. */
    public static void handleCompletion(VideoView v) {
        AudioManager audioManager = (AudioManager) v.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(v.audioFocusListener);
    }

    /** Logs the error and releases the player; the error is left for ErrorListener to report. */
    public static boolean handleError(VideoView v, MediaPlayer mediaPlayer, int what, int extra) {
        // what and extra are the MediaPlayer's error codes, logged unchanged together with the
        // path.
        LogUtils.e("MediaPlayer error " + what + "/" + extra + " for " + v.path);
        v.release();
        // false tells the MediaPlayer the error was not handled.
        return false;
    }
}

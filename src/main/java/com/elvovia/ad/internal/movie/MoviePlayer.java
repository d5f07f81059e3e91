/*
 * Plays one progressive movie URL through an ExoPlayer into a TextureView and tracks playback with
 * its own integer state, passing each transition to a MovieView and a MovieController.Listener.
 * Callers move the state with prepare, start, pause and restart, and the player's state,
 * first-frame and error callbacks move it the rest of the way. A buffering timeout runs only when
 * the config sets bufferingTimeoutMs. It polls every 500 ms on a handler bound to the player's
 * application looper and is grouped under callbackToken so it can be cancelled in one call. The
 * player is built on the main looper, so its callbacks and the timeout polls run on that one
 * thread.
 */
package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.ad.BufferConfig;
import com.elvovia.ad.internal.ad.MoviePlayerConfig;
import com.elvovia.ad.internal.view.MovieView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public class MoviePlayer implements MovieController, Player.Listener {

    /**
     * How often checkTimeout polls. The first check runs at once and later ones 500 ms apart, so a
     * timeout is reported up to about 500 ms after deadlineMillis passes.
     */
    private static final long TIMEOUT_CHECK_INTERVAL_MS = 500L;

    @NonNull
    public final ExoPlayer player;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final MovieView adView;
    @NonNull
    public final MovieController.Listener listener;
    /**
     * When null, createLoadControl uses default buffer durations and startTimeout never arms a
     * timeout.
     */
    @Nullable
    public final MoviePlayerConfig adSettings;
    @NonNull
    public final ErrorReporter errorReporter;

    /**
     * Bound to the player's application looper, which is the main looper set in the constructor.
     * Timeout polls are posted here with callbackToken as their token.
     */
    @NonNull
    public final Handler handler;
    /**
     * Set when a timeout is armed and cleared when one is cancelled. checkTimeout reads it as the
     * "still armed" flag, and removeCallbacksAndMessages uses it to drop pending polls.
     * startTimeout arms only while it is null, so at most one poll chain runs at a time.
     */
    @Nullable
    public Object callbackToken;
    /**
     * Measured on the SystemClock.uptimeMillis clock, which does not advance during deep sleep.
     * Past this instant, checkTimeout reports PLAYER_BUFFERING_TIMEOUT.
     */
    public long deadlineMillis;

    // 1: initial, 2: preparing, 3: paused, 5: playing, 6: buffering, 7: buffering while paused,
    // 8: ended, 9: restarting, 10: error
    public int state;

    /**
     * Falls back to a default BufferConfig both when there are no settings and when the settings
     * have no bufferConfig, so the builder always receives four durations.
     */
    @NonNull
    public static DefaultLoadControl createLoadControl(@Nullable MoviePlayerConfig adSettings) {
        BufferConfig lbufctrl = null;

        if (adSettings != null) {
            lbufctrl = adSettings.bufferConfig;
        }
        if (lbufctrl == null) {
            lbufctrl = new BufferConfig();
        }

        final int minBuffer = lbufctrl.minBufferMs;
        final int maxBuffer = lbufctrl.maxBufferMs;
        final int bufferForPlayback = lbufctrl.bufferForPlaybackMs;
        final int bufferForPlaybackAfterRebufferMs = lbufctrl.bufferForPlaybackAfterRebufferMs;
        // The builder checks each first value against a lower bound: both playback buffers at
        // least 0, minBuffer not below either, maxBuffer not below minBuffer. Example: 2500, 5000,
        // 15000, 50000 for the two playback buffers, min and max pass.
        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        // The allocator's first argument turns on trimOnReset, so buffer memory is freed when the
        // player resets. Allocations use ExoPlayer's default segment size.
        return new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebufferMs)
                .build();
    }

    /**
     * Leaves the player loaded with the URL but not prepared. prepare must be called next to start
     * loading.
     */
    public MoviePlayer(
            @NonNull Context context,
            @NonNull ProgressiveMediaSource.Factory mediaSourceFactory,
            @NonNull TextureView textureView,
            @NonNull MovieView adView,
            @NonNull MovieController.Listener listener,
            @NonNull String movieUrl,
            @Nullable MoviePlayerConfig adSettings,
            @NonNull ErrorReporter errorReporter) {

        System.identityHashCode(this);
        // No buffering timeout is armed at construction.
        callbackToken = null;

        this.textureView = textureView;
        this.adView = adView;
        this.listener = listener;
        this.adSettings = adSettings;
        this.errorReporter = errorReporter;

        // Builds the player on the main looper with the given media source factory and buffering.
        this.player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .setLoadControl(createLoadControl(adSettings))
                .setLooper(Looper.getMainLooper())
                .build();

        MediaItem mediaItem = new MediaItem.Builder().setUri(movieUrl).build();
        // Sets the media item as the player's only item.
        player.setMediaItem(mediaItem);
        // With playWhenReady false, preparation stops on the first frame, and nothing plays until
        // start sets it to true.
        player.setPlayWhenReady(false);
        // The listener is registered before prepare can run, so no playback-state or first-frame
        // callback is missed.
        player.addListener(this);
        player.setVideoTextureView(textureView);
        // The application looper is the main looper, so timeout polls run on the same thread as
        // the player callbacks and need no locking around state.
        this.handler = new Handler(player.getApplicationLooper());

        // State 1 is the only state prepare accepts.
        this.state = 1;
    }

    /**
     * Exactly five (state, playbackState) pairs cause a transition: 5 with ended, 5 with
     * buffering, and 6, 7 or 9 with ready. Every other pair is ignored, including ready in state
     * 2, because onRenderedFirstFrame handles that step.
     */
    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        // Player states: 2 buffering, 3 ready, 4 ended.
        if (state == 5 && playbackState == Player.STATE_ENDED) {
            state = 8;
            // As the movie has ended, we also detach the video surface, just to be sure.
            // Only the surface this class attached is cleared; a surface set by other code is left
            // in place.
            player.clearVideoTextureView(textureView);
            adView.onMovieEnded();
            listener.onMovieCompleted();
        } else if (state == 5 && playbackState == Player.STATE_BUFFERING) {
            // rebuffering.
            state = 6;
            adView.onMovieBuffering();
            listener.onMovieBufferingStarted(this);
            // Example: with bufferingTimeoutMs 10000, the deadline is now plus 10000 ms, checked
            // every 500 ms until buffering ends or the deadline passes.
            startTimeout();
        } else if (state == 6 && playbackState == Player.STATE_READY) {
            state = 5;
            adView.onMoviePlaying();
            listener.onMovieBufferingEnded(this);
            // Cancelling here and clearing the token lets the next startTimeout arm a new deadline
            // instead of reusing this one.
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        } else if (state == 7 && playbackState == Player.STATE_READY) {
            // Returns to paused state 3, not playing, because pause turned playWhenReady off. The
            // view gets its own callback to leave its buffering display.
            state = 3;
            adView.onMoviePausedAfterBuffering();
            listener.onMovieBufferingEnded(this);
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        } else if (state == 9 && playbackState == Player.STATE_READY) {
            // Restart finishes here: the player is ready at position 0, so state returns to 3 and
            // a second onMovieReady is sent. Playback waits for start.
            state = 3;
            adView.onMovieReady();
            listener.onMovieReady();
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        }
    }

    /**
     * Translates ExoPlayer's numeric PlaybackException codes into the SDK's ErrorCode. A code with
     * no case, such as 3000, 4000 or 5000, becomes PLAYER_ERROR_UNKNOWN.
     */
    @Override
    public final void onPlayerError(@NonNull final PlaybackException error) {
        final ErrorCode errorCode;
        // Example: error code 2001 maps to PLAYER_ERROR_IO_NETWORK_CONNECTION_FAILED.
        switch (error.errorCode) {
            case 1000:
                errorCode = ErrorCode.PLAYER_ERROR_UNSPECIFIED;
                break;
            case 1001:
                errorCode = ErrorCode.PLAYER_ERROR_REMOTE;
                break;
            case 1002:
                errorCode = ErrorCode.PLAYER_ERROR_BEHIND_LIVE_WINDOW;
                break;
            case 1003:
                errorCode = ErrorCode.PLAYER_ERROR_TIMEOUT;
                break;
            case 1004:
                errorCode = ErrorCode.PLAYER_ERROR_FAILED_RUNTIME_CHECK;
                break;
            // input/output
            case 2000:
                errorCode = ErrorCode.PLAYER_ERROR_IO_UNSPECIFIED;
                break;
            case 2001:
                errorCode = ErrorCode.PLAYER_ERROR_IO_NETWORK_CONNECTION_FAILED;
                break;
            case 2002:
                errorCode = ErrorCode.PLAYER_ERROR_IO_NETWORK_CONNECTION_TIMEOUT;
                break;
            case 2003:
                errorCode = ErrorCode.PLAYER_ERROR_IO_INVALID_HTTP_CONTENT_TYPE;
                break;
            case 2004:
                errorCode = ErrorCode.PLAYER_ERROR_IO_BAD_HTTP_STATUS;
                break;
            case 2005:
                errorCode = ErrorCode.PLAYER_ERROR_IO_FILE_NOT_FOUND;
                break;
            case 2006:
                errorCode = ErrorCode.PLAYER_ERROR_IO_NO_PERMISSION;
                break;
            case 2007:
                errorCode = ErrorCode.PLAYER_ERROR_IO_CLEARTEXT_NOT_PERMITTED;
                break;
            case 2008:
                errorCode = ErrorCode.PLAYER_ERROR_IO_READ_POSITION_OUT_OF_RANGE;
                break;
            // parsing
            case 3001:
                errorCode = ErrorCode.PLAYER_ERROR_PARSING_CONTAINER_MALFORMED;
                break;
            case 3002:
                errorCode = ErrorCode.PLAYER_ERROR_PARSING_MANIFEST_MALFORMED;
                break;
            case 3003:
                errorCode = ErrorCode.PLAYER_ERROR_PARSING_CONTAINER_UNSUPPORTED;
                break;
            case 3004:
                errorCode = ErrorCode.PLAYER_ERROR_PARSING_MANIFEST_UNSUPPORTED;
                break;
            // decoding
            case 4001:
                errorCode = ErrorCode.PLAYER_ERROR_DECODER_INIT_FAILED;
                break;
            case 4002:
                errorCode = ErrorCode.PLAYER_ERROR_DECODER_QUERY_FAILED;
                break;
            case 4003:
                errorCode = ErrorCode.PLAYER_ERROR_DECODING_FAILED;
                break;
            case 4004:
                errorCode = ErrorCode.PLAYER_ERROR_DECODING_FORMAT_EXCEEDS_CAPABILITIES;
                break;
            case 4005:
                errorCode = ErrorCode.PLAYER_ERROR_DECODING_FORMAT_UNSUPPORTED;
                break;
            // audio track
            case 5001:
                errorCode = ErrorCode.PLAYER_ERROR_AUDIO_TRACK_INIT_FAILED;
                break;
            case 5002:
                errorCode = ErrorCode.PLAYER_ERROR_AUDIO_TRACK_WRITE_FAILED;
                break;
            // drm
            case 6000:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_UNSPECIFIED;
                break;
            case 6001:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_SCHEME_UNSUPPORTED;
                break;
            case 6002:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_PROVISIONING_FAILED;
                break;
            case 6003:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_CONTENT_ERROR;
                break;
            case 6004:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_LICENSE_ACQUISITION_FAILED;
                break;
            case 6005:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_DISALLOWED_OPERATION;
                break;
            case 6006:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_SYSTEM_ERROR;
                break;
            case 6007:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_DEVICE_REVOKED;
                break;
            case 6008:
                errorCode = ErrorCode.PLAYER_ERROR_DRM_LICENSE_EXPIRED;
                break;
            default:
                errorCode = ErrorCode.PLAYER_ERROR_UNKNOWN;
        }
        // Keeps the original PlaybackException with the mapped code.
        ErrorInfo errorInfo = new ErrorInfo(errorCode, error);
        errorInfo.log();
        // Every error is logged, but only the first one reaches the listener. No method moves the
        // state out of 10, so later errors, including a buffering timeout, are logged only.
        if (state != 10) {
            state = 10;
            listener.onMovieError(errorInfo);
        }
    }

    /**
     * Preparation counts as finished only when a frame has been drawn, not when the player reports
     * ready. Only state 2 reacts; after a restart, readiness comes through STATE_READY in state 9
     * instead.
     */
    @Override
    public final void onRenderedFirstFrame() {
        if (state == 2) {
            state = 3;
            adView.onMovieReady();
            listener.onMovieReady();
        }
    }

    /**
     * Called once directly by startTimeout, then re-posts itself every 500 ms until the deadline
     * passes or the token is cleared. Example: deadline 20000, a check at 19800 posts the next one
     * for 20300, and that check reports the timeout and stops posting. A null token means the
     * timeout was cancelled, so a leftover call does nothing.
     */
    public final void checkTimeout() {
        if (callbackToken != null) {
            if (SystemClock.uptimeMillis() > deadlineMillis) {
                ErrorInfo errorInfo = new ErrorInfo(ErrorCode.PLAYER_BUFFERING_TIMEOUT);
                errorInfo.log();
                if (state != 10) {
                    state = 10;
                    listener.onMovieError(errorInfo);
                }
            } else {
                // Posting with callbackToken lets a single
                // removeCallbacksAndMessages(callbackToken) call cancel this poll.
                handler.postAtTime(this::checkTimeout, callbackToken, SystemClock.uptimeMillis() + TIMEOUT_CHECK_INTERVAL_MS);
            }
        }
    }

    /**
     * Does nothing when no bufferingTimeoutMs is configured, so buffering then has no time limit
     * here. Also does nothing when a timeout is already armed, so repeated calls keep the first
     * deadline. Called on rebuffering from 5, on resuming buffering from 7, and on restart.
     */
    public final void startTimeout() {
        if (adSettings != null && adSettings.bufferingTimeoutMs != null) {
            if (callbackToken == null) {
                callbackToken = new Object();
                // Example: bufferingTimeoutMs 8000 at uptime 1000 gives a deadline of 9000.
                deadlineMillis = SystemClock.uptimeMillis() + adSettings.bufferingTimeoutMs;
                checkTimeout();
            }
        }
    }

    /**
     * Only playing (5) and buffering (6) react; calls in any other state are ignored.
     */
    @Override
    public final void pause() {
        if (state == 5) {
            state = 3;
            player.setPlayWhenReady(false);
            adView.onMoviePaused();
            listener.onMoviePaused(this);
        } else if (state == 6) {
            // A paused buffer is not timed, so the timeout is cancelled. The view is not told
            // here; it keeps its buffering display until ready arrives in state 7 and
            // onMoviePausedAfterBuffering runs.
            state = 7;
            player.setPlayWhenReady(false);
            listener.onMoviePaused(this);
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        }
    }

    @Override
    public final void restart() {
        // Accepted in any state except 9 and 10. Completion arrives through STATE_READY in
        // onPlaybackStateChanged, which also cancels the timeout armed below.
        if (state != 9 && state != 10) {
            state = 9;
            // The movie waits at the start as in state 3 until start() is called again.
            player.setPlayWhenReady(false);
            // Seeks back to the start of the current item.
            player.seekTo(player.getCurrentMediaItemIndex(), 0L);
            // Re-attaches the surface that onPlaybackStateChanged cleared when the movie ended.
            player.setVideoTextureView(textureView);
            adView.onMovieBuffering();
            // The seek back to 0 is timed as buffering, so a restart that never reaches ready is
            // reported as an error.
            startTimeout();
        }
    }

    @Override
    public final void prepare() {
        final int currentState = state;
        // Any state other than 1 leaves the player unprepared and the state unchanged.
        if (currentState != 1) {
            // Called in an illegal state; nothing is done.
            MoviePlayerStates.name(currentState);
            errorReporter.getClass();
            return;
        }
        // State 2 holds until onRenderedFirstFrame moves it to 3.
        state = 2;
        player.prepare();
    }

    /**
     * From paused (3), playback starts. From paused-while-buffering (7), the buffering resumes,
     * and the timeout gets a fresh deadline because pause cleared the old token. Other states
     * ignore the call.
     */
    @Override
    public final void start() {
        if (state == 3) {
            state = 5;
            player.setPlayWhenReady(true);
            adView.onMoviePlaying();
        } else if (state == 7) {
            state = 6;
            player.setPlayWhenReady(true);
            startTimeout();
        }
    }

    @Override
    public final void setSoundEnabled(boolean isSoundEnabled) {
        // Sound is muted by setting the player volume to zero, not by changing audio tracks.
        float volume = isSoundEnabled ? 1.0F : 0.0F;
        player.setVolume(volume);
    }

    @Override
    public final int getCurrentPosition() {
        // The player's long millisecond position is cast to int, which wraps only after
        // Integer.MAX_VALUE ms, about 24.8 days.
        return (int) player.getCurrentPosition();
    }

    @Override
    public final void release() {
        // A null token matches every message, so all pending timeout polls are dropped before the
        // player goes away.
        handler.removeCallbacksAndMessages(null);
        callbackToken = null;
        // Removing the listener first stops release from sending callbacks that would change
        // state.
        player.removeListener(this);
        player.release();
    }

    /**
     * The remaining listener methods are empty; only the playback-state, error and first-frame
     * callbacks above act on the player.
     */
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
    public void onAudioSessionIdChanged(int audioSessionId) {}
    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}
    @Override
    @Deprecated
    public void onCues(List cues) {}
    @Override
    public void onCues(CueGroup cueGroup) {}
    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}
    /**
     * Left empty because the individual callbacks above already handle the events this class
     * reacts to.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {}
    @Override
    public void onIsLoadingChanged(boolean isLoading) {}
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}
    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {}
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}
    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
    @Override
    public void onMetadata(Metadata metadata) {}
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {}
    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}
    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {}
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}
    public void onRepeatModeChanged(int repeatMode) {}
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    @Deprecated
    public void onSeekProcessed() {}
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    @Override
    public void onSurfaceSizeChanged(int width, int height) {}
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
    @Override
    public void onTracksChanged(Tracks tracks) {}
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}
    /**
     * Volume changes need no handling; setSoundEnabled sets the volume directly.
     */
    @Override
    public void onVolumeChanged(float volume) {}
}

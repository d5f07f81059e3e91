package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.net.Uri;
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
import com.google.android.exoplayer2.metadata.Metadata;

import f3.o1_2;

import j1.a1_2;
import j1.b1_2;
import j1.b2_2;
import j1.c2_2;
import j1.d1_2;
import j1.d2_2;
import j1.e2_2;
import j1.f1_2;
import j1.f2_2;
import j1.g1_2;
import j1.j0_2;
import j1.j1_2;
import j1.j2_2;
import j1.k0_2;
import j1.l1_2;
import j1.m0;
import j1.n0;
import j1.p0;
import j1.s1_2;
import j1.v2_2;
import j1.w0_2;
import j1.x0_2;
import j1.x1_2;
import j1.x2_2;
import j1.y1_2;
import j1.z0_2;
import j1.z1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import x2.c0_2;

public class MoviePlayer implements MapHostState, d2_2 {

    private static final long TIMEOUT_CHECK_INTERVAL_MS = 500L;

    @NonNull
    public final j1.x_2 player;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final MovieView adView;
    @NonNull
    public final MapHostState.Listener listener;
    @Nullable
    public final MoviePlayerConfig adSettings;
    @NonNull
    public final ErrorReporter errorReporter;

    @NonNull
    public final Handler handler;
    @Nullable
    public Object callbackToken;
    public long deadlineMillis;

    // 1: initial, 2: preparing, 3: paused, 5: playing, 6: buffering, 7: buffering while paused,
    // 8: ended, 9: restarting, 10: error
    public int state;

    /**
     * Builds the buffering policy from the ad settings; the checks fail on inconsistent values
     * before the control is built.
     */
    @NonNull
    public static j1.m_2 createLoadControl(@Nullable MoviePlayerConfig adSettings) {
        // With no settings, or settings without a buffer config, a default BufferConfig is used.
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
        // Each check compares the first value to a lower bound: both playback buffers at least 0,
        // minBuffer not below either, maxBuffer not below minBuffer. Example: 2500, 5000, 15000,
        // 50000 for the two playback buffers, min and max pass.
        j1.m_2.a(bufferForPlayback, 0, "bufferForPlaybackMs", "0");
        j1.m_2.a(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        j1.m_2.a(minBuffer, bufferForPlayback, "minBufferMs", "bufferForPlaybackMs");
        j1.m_2.a(minBuffer, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        j1.m_2.a(maxBuffer, minBuffer, "maxBufferMs", "minBufferMs");
        w2.q_2 allocator = new w2.q_2();
        return new j1.m_2(allocator, minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebufferMs);
    }

    /**
     * Sets up the player with one media item from movieUrl, attaches textureView and starts in
     * state 1 without preparing.
     */
    public MoviePlayer(
            @NonNull Context context,
            @NonNull j2.l_2 mediaSourceFactory,
            @NonNull TextureView textureView,
            @NonNull MovieView adView,
            @NonNull MapHostState.Listener listener,
            @NonNull String movieUrl,
            @Nullable MoviePlayerConfig adSettings,
            @NonNull ErrorReporter errorReporter) {

        // The hash value is discarded.
        System.identityHashCode(this);
        b1_2 noDrmConfiguration = null;
        callbackToken = null;

        this.textureView = textureView;
        this.adView = adView;
        this.listener = listener;
        this.adSettings = adSettings;
        this.errorReporter = errorReporter;

        // Builds the player; each setter checks that the builder has not been used yet.
        j1.w builder = new j1.w(context);
        // Each setter checks first that the builder has not been used yet; the flag is set only
        // after the last setter.
        q1.b_2.m(!builder.q);
        builder.d = new j1.s_2(mediaSourceFactory, 1);
        j1.m_2 loadControl = createLoadControl(adSettings);
        q1.b_2.m(!builder.q);
        builder.f_3 = new j1.s_2(loadControl, 0);
        Looper mainLooper = Looper.getMainLooper();
        q1.b_2.m(!builder.q);
        builder.i = mainLooper;
        q1.b_2.m(!builder.q);
        builder.q = true;
        this.player = new k0_2(builder);

        x0_2 clippingBuilder = new x0_2();
        a1_2 drmBuilder = new a1_2();
        List streamKeys = Collections.emptyList();
        o1_2 subtitleConfigurations = o1_2.g;
        g1_2 requestMetadata = g1_2.f;
        Uri movieUri;
        // A null URL leaves the media item with no local configuration.
        if (movieUrl == null) {
            movieUri = null;
        } else {
            movieUri = Uri.parse(movieUrl);
        }
        // Holds here because the DRM builder has just been created.
        q1.b_2.m(drmBuilder.b == null || drmBuilder.a != null);
        f1_2 localConfiguration;
        if (movieUri != null) {
            b1_2 drmConfiguration = drmBuilder.a != null ? new b1_2(drmBuilder) : noDrmConfiguration;
            localConfiguration = new f1_2(movieUri, null, drmConfiguration, streamKeys, null, subtitleConfigurations, null);
        } else {
            localConfiguration = null;
        }
        List mediaItems = Collections.singletonList(new j1_2(
                "",
                new z0_2(clippingBuilder),
                localConfiguration,
                new d1_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F),
                l1_2.I,
                requestMetadata));

        // Sets the media item as the player's only item.
        k0_2 playerImpl = (k0_2) this.player;
        playerImpl.B();
        ArrayList mediaSources = new ArrayList<>();
        for (int index = 0; index < mediaItems.size(); index++) {
            j1_2 mediaItem = (j1_2) mediaItems.get(index);
            mediaSources.add(playerImpl.q.b(mediaItem));
        }
        playerImpl.B();
        playerImpl.l();
        playerImpl.i();
        // The counter is raised once per change request; prepare and restart raise it the same way
        // before their own requests.
        playerImpl.C = playerImpl.C + 1;
        ArrayList holders = playerImpl.o;
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int index = size - 1; index >= 0; index--) {
                // Removing from the end keeps the earlier indices valid while the list shrinks.
                holders.remove(index);
            }
            j2.a1_2 oldShuffleOrder = playerImpl.H;
            int[] shuffled = oldShuffleOrder.b;
            // The new array is shorter by exactly size entries, so the shuffle order must hold
            // each index 0..size-1 once, or the writes below run past the end.
            int[] newShuffled = new int[shuffled.length - size];
            int removedCount = 0;
            // Each old shuffled index below size pointed at a removed holder and is dropped; a
            // kept index shifts down by size. Example: size 2, [3,0,2,1] becomes [1,0].
            for (int index = 0; index < shuffled.length; index++) {
                int value = shuffled[index];
                if (value >= 0 && value < size) {
                    removedCount++;
                } else {
                    int target = index - removedCount;
                    if (value >= 0) {
                        value -= size;
                    }
                    newShuffled[target] = value;
                }
            }
            // The new shuffle order is seeded from the old one's generator, so the same seed
            // always gives the same later shuffles.
            long seed = oldShuffleOrder.a.nextLong();
            Random random = new Random(seed);
            playerImpl.H = new j2.a1_2(newShuffled, random);
        }
        ArrayList holderList = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            j2.a_2 mediaSource = (j2.a_2) mediaSources.get(index);
            boolean useLazyPreparation = playerImpl.p;
            s1_2 holder = new s1_2(mediaSource, useLazyPreparation);
            holderList.add(holder);
            Object uid = holder.b;
            j2.q_2 mediaTimeline = holder.a.o;
            holders.add(index, new j0_2(mediaTimeline, uid));
        }
        j2.a1_2 shuffleOrder = playerImpl.H.a(holderList.size());
        playerImpl.H = shuffleOrder;
        j2_2 timeline = new j2_2(holders, shuffleOrder);
        boolean timelineEmpty = timeline.q();
        int windowCount = timeline.f;
        // Holds only while windowCount is at least zero; an empty timeline skips the check.
        if (!timelineEmpty && -1 >= windowCount) {
            throw new w0_2();
        }
        int startWindowIndex = timeline.a(false);
        y1_2 playbackInfo = playerImpl.q(playerImpl.Z, timeline, playerImpl.r(timeline, startWindowIndex, -9223372036854775807L));
        int playbackState = playbackInfo.e;
        // Only an idle player keeps state 1; otherwise the state is 2 when the start window
        // exists, else 4.
        if (startWindowIndex != -1 && playbackState != 1) {
            if (!timeline.q() && startWindowIndex < windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        y1_2 newPlaybackInfo = playbackInfo.e(playbackState);
        long startPositionUs = c0_2.z(-9223372036854775807L);
        j2.a1_2 currentShuffleOrder = playerImpl.H;
        // The media is handed to the playback thread as a message, and the timeline on this side
        // is then updated with the same holders and shuffle order.
        playerImpl.k.j.a(17, new m0(holderList, currentShuffleOrder, startWindowIndex, startPositionUs)).b();
        playerImpl.z(newPlaybackInfo, 0, 1, false,
                !playerImpl.Z.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.Z.a.q(), 4,
                playerImpl.j(newPlaybackInfo), -1);
        // The movie must not start on its own; start() switches play on once the state reaches 3.
        playerImpl.v(false);

        x2.m_2 playerListeners = playerImpl.l;
        x2.l_2 playerListener = new x2.l_2(this);
        playerListeners.d.add(playerListener);

        // The surface is attached before any frame renders, so onRenderedFirstFrame can move state
        // 2 to 3.
        playerImpl.x(textureView);
        // Timeout checks are posted on the player's application looper, the main looper set on the
        // builder, so they run on the same thread as the player callbacks.
        this.handler = new Handler(playerImpl.s);

        // Only prepare() moves on from state 1; every other control call is ignored until then.
        this.state = 1;
    }

    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        // Player states: 2 buffering, 3 ready, 4 ended.
        if (state == 5 && playbackState == 4) {
            state = 8;
            // As the movie has ended, we also detach the video surface, just to be sure.
            k0_2 playerImpl = (k0_2) player;
            playerImpl.B();
            // Only the surface this class attached is cleared; a surface set by other code is left
            // in place.
            if (textureView != null && textureView == playerImpl.N) {
                playerImpl.B();
                playerImpl.t();
                playerImpl.w(null);
                playerImpl.s(0, 0);
            }
            adView.onMovieEnded();
            listener.onMovieCompleted();
        } else if (state == 5 && playbackState == 2) {
            // rebuffering.
            state = 6;
            adView.onMovieBuffering();
            listener.onMovieBufferingStarted(this);
            // Starts the buffering deadline; it is cancelled when playback resumes, the movie is
            // paused, or a ready report arrives in state 9.
            startTimeout();
        } else if (state == 6 && playbackState == 3) {
            state = 5;
            adView.onMoviePlaying();
            listener.onMovieBufferingEnded(this);
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        } else if (state == 7 && playbackState == 3) {
            state = 3;
            adView.onMoviePausedAfterBuffering();
            listener.onMovieBufferingEnded(this);
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        } else if (state == 9 && playbackState == 3) {
            state = 3;
            adView.onMovieReady();
            listener.onMovieReady();
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        }
    }

    @Override
    public final void onPlayerError(@NonNull final x1_2 error) {
        final ErrorCode errorCode;
        switch (error.c) {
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
        ErrorInfo errorInfo = new ErrorInfo(errorCode, error);
        errorInfo.log();
        // State 10 is final, so the listener hears of only the first error even when several
        // arrive.
        if (state != 10) {
            state = 10;
            listener.onMovieError(errorInfo);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        if (state == 2) {
            state = 3;
            adView.onMovieReady();
            listener.onMovieReady();
        }
    }

    /**
     * Polls every 500 ms while a token is set, and reports a buffering timeout once the deadline
     * passes. Example: with bufferingTimeoutMs 3000, a stall is reported within about 3500 ms.
     */
    public final void checkTimeout() {
        if (callbackToken != null) {
            // On a timeout the token is kept, so polling ends but startTimeout() will not arm a
            // new deadline.
            if (SystemClock.uptimeMillis() > deadlineMillis) {
                ErrorInfo errorInfo = new ErrorInfo(ErrorCode.PLAYER_BUFFERING_TIMEOUT);
                errorInfo.log();
                if (state != 10) {
                    state = 10;
                    listener.onMovieError(errorInfo);
                }
            } else {
                // Posting with callbackToken lets removeCallbacksAndMessages(callbackToken) cancel
                // the pending check.
                handler.postAtTime(this::checkTimeout, callbackToken, SystemClock.uptimeMillis() + TIMEOUT_CHECK_INTERVAL_MS);
            }
        }
    }

    /**
     * Does nothing without a configured bufferingTimeoutMs, or while a deadline is already
     * running, so the first deadline is not pushed back.
     */
    public final void startTimeout() {
        if (adSettings != null && adSettings.bufferingTimeoutMs != null) {
            if (callbackToken == null) {
                callbackToken = new Object();
                deadlineMillis = SystemClock.uptimeMillis() + adSettings.bufferingTimeoutMs;
                checkTimeout();
            }
        }
    }

    @Override
    public final void pause() {
        // Pausing while buffering moves to state 7 and drops the deadline, so a long stall while
        // paused is never reported as a timeout.
        if (state == 5) {
            state = 3;
            ((k0_2) player).v(false);
            adView.onMoviePaused();
            listener.onMoviePaused(this);
        } else if (state == 6) {
            state = 7;
            ((k0_2) player).v(false);
            listener.onMoviePaused(this);
            if (callbackToken != null) {
                handler.removeCallbacksAndMessages(callbackToken);
                callbackToken = null;
            }
        }
    }

    @Override
    public final void restart() {
        // A restart is ignored while one is in progress or after an error; the movie counts as
        // ready again only when the player reports ready in state 9.
        if (state != 9 && state != 10) {
            state = 9;
            k0_2 playerImpl = (k0_2) player;
            int mediaItemIndex = playerImpl.g();
            playerImpl.B();
            k1.p_2 analyticsCollector = (k1.p_2) playerImpl.r;
            // The event is sent only on the first seek.
            if (!analyticsCollector.j) {
                k1.b_2 eventTime = analyticsCollector.l();
                analyticsCollector.j = true;
                analyticsCollector.q(eventTime, -1, new k1.l_2(eventTime, 0));
            }
            v2_2 timeline = playerImpl.Z.a;
            // The current item index must lie inside a non-empty timeline.
            if (mediaItemIndex < 0 || !timeline.q() && mediaItemIndex >= timeline.p()) {
                throw new w0_2();
            }
            playerImpl.C++;
            // Seeks back to the start of the current item.
            if (playerImpl.p()) {
                x2.n_2.f();
                n0 playbackInfoUpdate = new n0(playerImpl.Z);
                playbackInfoUpdate.a(1);
                k0_2 owner = playerImpl.j.c;
                x2.a0_2 ownerHandler = owner.i;
                c0.a_2 update = new c0.a_2(6, owner, playbackInfoUpdate);
                ownerHandler.a.post(update);
            } else {
                playerImpl.B();
                // An idle player stays idle; otherwise it shows buffering until the seek
                // completes.
                int newState = playerImpl.Z.e != 1 ? 2 : 1;
                int oldMediaItemIndex = playerImpl.g();
                y1_2 playbackInfo = playerImpl.q(playerImpl.Z.e(newState), timeline, playerImpl.r(timeline, mediaItemIndex, 0L));
                long positionUs = c0_2.z(0L);
                playerImpl.k.j.a(3, new p0(timeline, mediaItemIndex, positionUs)).b();
                playerImpl.z(playbackInfo, 0, 1, true, true, 1, playerImpl.j(playbackInfo), oldMediaItemIndex);
            }
            // The surface is attached again because the end of playback detached it.
            playerImpl.x(textureView);
            adView.onMovieBuffering();
            // The restart falls under the same buffering deadline as a stall while playing.
            startTimeout();
        }
    }

    @Override
    public final void prepare() {
        final int currentState = state;
        if (currentState != 1) {
            // Called in an illegal state; nothing is done.
            MoviePlayerStates.name(currentState);
            errorReporter.getClass();
            return;
        }
        state = 2;
        k0_2 playerImpl = (k0_2) player;
        playerImpl.B();
        boolean playWhenReady = playerImpl.m();
        // Audio focus is requested before preparing; play stays pending when focus is not granted.
        int audioFocusResult = playerImpl.x.e(2, playWhenReady);
        playerImpl.y(audioFocusResult, playWhenReady && audioFocusResult != 1 ? 2 : 1, playWhenReady);
        y1_2 playbackInfo = playerImpl.Z;
        // Only an idle player is prepared; its old error is cleared, and an empty timeline goes
        // straight to ended.
        if (playbackInfo.e == 1) {
            y1_2 clearedInfo = playbackInfo.d(null);
            y1_2 preparingInfo = clearedInfo.e(clearedInfo.a.q() ? 4 : 2);
            playerImpl.C++;
            x2.a0_2 internalHandler = playerImpl.k.j;
            x2.z_2 message = x2.a0_2.b();
            message.a = internalHandler.a.obtainMessage(0);
            message.b();
            playerImpl.z(preparingInfo, 1, 1, false, false, 5, -9223372036854775807L, -1);
        }
    }

    @Override
    public final void start() {
        if (state == 3) {
            state = 5;
            ((k0_2) player).v(true);
            adView.onMoviePlaying();
        } else if (state == 7) {
            state = 6;
            ((k0_2) player).v(true);
            startTimeout();
        }
    }

    @Override
    public final void setSoundEnabled(boolean isSoundEnabled) {
        float volume = isSoundEnabled ? 1.0F : 0.0F;
        k0_2 playerImpl = (k0_2) player;
        playerImpl.B();
        // Volume is either 0 or 1, and listeners hear of it only when it changes.
        float clampedVolume = c0_2.h(volume, 0.0F, 1.0F);
        if (playerImpl.T != clampedVolume) {
            playerImpl.T = clampedVolume;
            playerImpl.u(1, 2, playerImpl.x.g * clampedVolume);
            j1.y_2 volumeEvent = new j1.y_2(clampedVolume);
            playerImpl.l.c(22, volumeEvent);
        }
    }

    @Override
    public final int getCurrentPosition() {
        return (int) ((k0_2) player).i();
    }

    @Override
    public final void release() {}

    public void onAudioAttributesChanged(l1.f audioAttributes) {}
    public void onAudioSessionIdChanged(int audioSessionId) {}
    @Override
    public void onAvailableCommandsChanged(b2_2 availableCommands) {}
    @Override
    @Deprecated
    public void onCues(List cues) {}
    @Override
    public void onCues(l2.c_2 cueGroup) {}
    @Override
    public void onDeviceInfoChanged(j1.q_2 deviceInfo) {}
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}
    @Override
    public void onEvents(f2_2 player, c2_2 events) {}
    @Override
    public void onIsLoadingChanged(boolean isLoading) {}
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}
    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {}
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
    @Override
    public void onMediaItemTransition(@Nullable j1_2 mediaItem, int reason) {}
    @Override
    public void onMediaMetadataChanged(l1_2 mediaMetadata) {}
    @Override
    public void onMetadata(Metadata metadata) {}
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
    @Override
    public void onPlaybackParametersChanged(z1_2 playbackParameters) {}
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    @Override
    public void onPlayerErrorChanged(@Nullable x1_2 error) {}
    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    public void onPlaylistMetadataChanged(l1_2 mediaMetadata) {}
    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {}
    @Override
    public void onPositionDiscontinuity(e2_2 oldPosition, e2_2 newPosition, int reason) {}
    public void onRepeatModeChanged(int repeatMode) {}
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
    @Override
    @Deprecated
    public void onSeekProcessed() {}
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    @Override
    public void onSurfaceSizeChanged(int width, int height) {}
    @Override
    public void onTimelineChanged(v2_2 timeline, int reason) {}
    public void onTrackSelectionParametersChanged(v2.z_2 parameters) {}
    @Override
    public void onTracksChanged(x2_2 tracks) {}
    @Override
    public void onVideoSizeChanged(y2.v videoSize) {}
    @Override
    public void onVolumeChanged(float volume) {}
}

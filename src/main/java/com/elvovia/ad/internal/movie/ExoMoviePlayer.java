package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import j1.b2_2;
import j1.c2_2;
import j1.e2_2;
import j1.f2_2;
import j1.j1_2;
import j1.l1_2;
import j1.q_2;
import j1.v2_2;
import j1.x1_2;
import j1.x2_2;
import j1.z1_2;

import java.util.List;

/**
 * Video player whose player-event callbacks are all empty overrides, so none of those events is
 * handled in this class.
 */
public final class ExoMoviePlayer extends MoviePlayer {

    /**
     * Static, so one instance built with 1000 * 1000 = 1,000,000 is shared by every ExoMoviePlayer
     * and by every factory made below.
     */
    public static final w2.a0_2 allocator = new w2.a0_2(1000 * 1000);

    public ExoMoviePlayer(
            @NonNull Context context,
            @NonNull MovieDataSource.Factory cacheDataSourceFactory,
            @NonNull TextureView textureView,
            @NonNull com.elvovia.ad.internal.view.AdView adView,
            @NonNull MapHostState.Listener listener,
            @NonNull String url,
            @Nullable com.elvovia.ad.internal.ad.CacheKeySpec cacheKaySpec,
            @NonNull com.elvovia.ad.AdReporter reporter) {
        // The media source factory comes from a static helper because an instance method cannot
        // run before super() returns.
        super(
                context,
                createMediaSourceFactory(cacheDataSourceFactory),
                textureView,
                adView,
                listener,
                url,
                cacheKaySpec,
                reporter);
    }

    /**
     * Wraps the given data source factory and passes it the shared allocator; each call returns a
     * new factory, but all of them get the same allocator.
     */
    private static j2.l_2 createMediaSourceFactory(
            @NonNull MovieDataSource.Factory cacheDataSourceFactory) {
        j2.l_2 factory = new j2.l_2(cacheDataSourceFactory, new o1.k_2());
        factory.e(allocator);
        return factory;
    }

    /**
     * Every callback from here on is empty, so the corresponding player events have no effect in
     * this class.
     */
    @Override
    public void onEvents(f2_2 player, c2_2 events) {}

    @Override
    public void onAudioAttributesChanged(l1.f audioAttributes) {}

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {}

    @Override
    public void onAvailableCommandsChanged(b2_2 commands) {}

    @Override
    public void onCues(l2.c_2 cues) {}

    /**
     * Both onCues overloads are overridden, so neither form of cue delivery does anything.
     */
    @Deprecated
    @Override
    public void onCues(List cues) {}

    @Override
    public void onDeviceInfoChanged(q_2 deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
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

    /**
     * Deprecated callbacks are overridden as well; leaving one out would fall back to whatever the
     * parent or interface supplies.
     */
    @Deprecated
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPlaylistMetadataChanged(l1_2 mediaMetadata) {}

    @Override
    public void onPositionDiscontinuity(e2_2 oldPosition, e2_2 newPosition, int reason) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    @Deprecated
    @Override
    public void onSeekProcessed() {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void onTimelineChanged(v2_2 timeline, int reason) {}

    @Override
    public void onTrackSelectionParametersChanged(v2.z_2 parameters) {}

    @Override
    public void onTracksChanged(x2_2 tracks) {}

    @Override
    public void onVideoSizeChanged(y2.v videoSize) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {}
}

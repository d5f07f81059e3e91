/*
 * Plugs ExoPlayer's progressive media loading into MoviePlayer: the constructor turns the caller's
 * movie data source factory into a ProgressiveMediaSource.Factory with default extractors and the
 * shared retry policy, then hands it to the base class with every other argument. The ExoPlayer
 * listener callbacks overridden below all have empty bodies, so none of those events changes state
 * in this class.
 */
package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ad.MoviePlayerConfig;
import com.elvovia.ad.internal.view.MovieView;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class ExoMoviePlayer extends MoviePlayer {

    /**
     * Load-error policy allowing 1000 * 1000 = 1,000,000 retries. Static, so one instance is shared
     * by every ExoMoviePlayer and by every factory made below.
     */
    public static final DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy(1000 * 1000);

    /**
     * Every argument except cacheDataSourceFactory reaches MoviePlayer unchanged; adSettings may
     * be null, and the rest are marked non-null.
     */
    public ExoMoviePlayer(
            @NonNull Context context,
            @NonNull MovieDataSource.Factory cacheDataSourceFactory,
            @NonNull TextureView textureView,
            @NonNull MovieView adView,
            @NonNull MovieController.Listener listener,
            @NonNull String url,
            @Nullable MoviePlayerConfig adSettings,
            @NonNull ErrorReporter reporter) {
        // The media source factory is built while the super call's arguments are evaluated, which
        // is why createMediaSourceFactory must be static: no instance state exists yet at this
        // point.
        super(
                context,
                createMediaSourceFactory(cacheDataSourceFactory),
                textureView,
                adView,
                listener,
                url,
                adSettings,
                reporter);
    }

    /**
     * Wraps the given data source factory and passes it the shared load-error policy; each call
     * returns a new factory, but all of them get the same policy.
     */
    private static ProgressiveMediaSource.Factory createMediaSourceFactory(
            @NonNull MovieDataSource.Factory cacheDataSourceFactory) {
        // ProgressiveMediaSource loads a single media file rather than an adaptive stream, and
        // DefaultExtractorsFactory picks an extractor for whichever container format the data
        // turns out to be.
        ProgressiveMediaSource.Factory factory =
                new ProgressiveMediaSource.Factory(cacheDataSourceFactory, new DefaultExtractorsFactory());
        // This must be set before the factory creates sources, since each source takes the policy
        // the factory holds at that moment; without this call ExoPlayer's default policy would
        // apply instead.
        factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return factory;
    }

    /**
     * onEvents is called after the individual callbacks for the same batch of changes; it is empty
     * too, so nothing here reacts to events in either form.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {}

    @Override
    public void onCues(CueGroup cues) {}

    /**
     * This deprecated List overload is kept alongside the CueGroup version above, and subtitle
     * cues are ignored through both.
     */
    @Deprecated
    @Override
    public void onCues(List cues) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    /**
     * Changes between playing and not playing are ignored here, as is the loading flag in
     * onIsLoadingChanged and onLoadingChanged.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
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

    /**
     * onPlaybackStateChanged and onPlayerError are not overridden in this class, so whatever
     * MoviePlayer defines or inherits for them stays in effect; only this deprecated combined form
     * is silenced.
     */
    @Deprecated
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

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
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public void onVolumeChanged(float volume) {}

    /**
     * This is the deprecated single-argument form; the three-argument onPositionDiscontinuity
     * above is empty as well, so seeks and discontinuities get no handling here.
     */
    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {}
}

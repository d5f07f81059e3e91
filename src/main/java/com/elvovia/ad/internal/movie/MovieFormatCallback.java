/*
 * Finishes metadata fetching for a partial-cache movie. In WAITING_METADATA it moves the movie to
 * REQUESTING_SURFACE_FOR_FIRST_FRAME, creates the video decoder, requests a surface, creates an
 * audio decoder when an audio format was found, and then advances the movie to the reported
 * position. A result in any other state changes nothing.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

public final class MovieFormatCallback implements com.elvovia.ad.internal.handler.ResultCallback {

    public final PartialCacheMovie movie;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    public MovieFormatCallback(
            final PartialCacheMovie movie,
            final MediaFormat videoFormat,
            final MediaFormat audioFormat) {
        this.movie = movie;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public final void onResult(final Object obj) {
        final com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback playbackStatus =
                (com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback) obj;
        // Fetching metadata 完了時
        if (this.movie.state
                == PartialCacheMovie.State.WAITING_METADATA) {
            this.movie.state =
                    PartialCacheMovie
                            .State
                            .REQUESTING_SURFACE_FOR_FIRST_FRAME;
            // The decoder's Handler is bound to the video controller's thread looper, so messages
            // posted through it run on that thread rather than on the caller's.
            playbackStatus.videoDecoder =
                    new com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder(
                            this.videoFormat,
                            new Handler(this.movie.videoController.handlerThread.getLooper()),
                            this.movie.videoController);
            this.movie.surfaceRequester.requestSurface();
            // Audio decoding is set up only when an audio format exists.
            this.movie
                    .audioTrackState
                    .hasAudio =
                    this.audioFormat
                            != null;
            if (this.audioFormat != null) {
                com.elvovia.ad.internal.movie.partialcache.audio.AudioController audioController =
                        this.movie.audioController;
                // The audio decoder is made only while the controller state is 1; in any other
                // state hasAudio is still true, but no decoder is created and the state is left as
                // it was.
                if (audioController.state == 1) {
                    audioController.state = playbackStatus.autoStart ? 3 : 7;
                    playbackStatus.audioDecoder =
                            new com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder(
                                    this.audioFormat,
                                    audioController.handlerThread.getLooper(),
                                    audioController);
                }
            }
            // This advance runs whether or not audio exists; for example, positionUs 2,000,000
            // with positionOffset 500,000 advances the movie to 2,500,000.
            this.movie.advanceTo(playbackStatus.positionUs + this.movie.positionOffset);
        } else {
            // Unexpected state: nothing is done.
            this.movie.state.toString();
        }
    }
}

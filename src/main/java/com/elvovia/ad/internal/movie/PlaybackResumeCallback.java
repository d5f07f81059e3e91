/*
 * Handles a playback status result for a partial-cache movie. Unless the movie is in ERROR, it
 * advances the movie to the status position plus positionOffset. When advanceTo returns true, it
 * cancels any pending timeout and leaves a stall: STALL becomes REQUESTING_SURFACE_FOR_PLAYING
 * with a new surface request, and STALL_PAUSE becomes PAUSE. Both cases notify the stall listener
 * and post a MovieCallbackRunnable to the main handler, while other states get only the advance.
 */
package com.elvovia.ad.internal.movie;

public final class PlaybackResumeCallback implements com.elvovia.ad.internal.handler.ResultCallback {

    public final PartialCacheMovie movie;

    public PlaybackResumeCallback(final PartialCacheMovie movie) {
        this.movie = movie;
    }

    @Override
    public final void onResult(final Object obj) {
        final com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback playbackStatus =
                (com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback) obj;
        // This check comes before advanceTo, so once an error is set the position is no longer
        // moved.
        if (this.movie.state == PartialCacheMovie.State.ERROR) {
            return;
        }
        if (this.movie.advanceTo(playbackStatus.positionUs + this.movie.positionOffset)) {
            // タイムアウトを解除する
            if (this.movie.timeoutToken != null) {
                // Only callbacks and messages posted with this token object are removed, and
                // nulling it stops the next successful advance from doing this again.
                this.movie.timeoutHandler.removeCallbacksAndMessages(this.movie.timeoutToken);
                this.movie.timeoutToken = null;
            }
            if (this.movie.state
                    == PartialCacheMovie.State.STALL) {
                this.movie.state =
                        PartialCacheMovie
                                .State
                                .REQUESTING_SURFACE_FOR_PLAYING;
                this.movie.surfaceRequester.requestSurface();
                this.movie.stallListener.onStallEnd();
                this.movie.mainHandler.post(
                        new MovieCallbackRunnable(this.movie));
            } else if (this.movie.state
                    == PartialCacheMovie.State
                            .STALL_PAUSE) {
                this.movie.state =
                        PartialCacheMovie.State.PAUSE;
                this.movie.stallListener.onStallEnd();
                this.movie.mainHandler.post(
                        new MovieCallbackRunnable(this.movie));
            }
        }
    }
}

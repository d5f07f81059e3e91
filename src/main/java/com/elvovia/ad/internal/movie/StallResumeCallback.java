/*
 * Runs the same steps as PlaybackResumeCallback on a playback status result. Outside ERROR it
 * advances the movie by positionUs plus positionOffset, and when that succeeds it clears any
 * pending timeout. A movie in STALL then resumes toward playing with a surface request, and one in
 * STALL_PAUSE returns to PAUSE; each case notifies the stall listener and posts the movie event.
 */
package com.elvovia.ad.internal.movie;

public final class StallResumeCallback implements com.elvovia.ad.internal.handler.ResultCallback {

    public final PartialCacheMovie movie;

    public StallResumeCallback(final PartialCacheMovie movie) {
        this.movie = movie;
    }

    @Override
    public final void onResult(final Object obj) {
        final com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback playbackStatus =
                (com.elvovia.ad.internal.movie.partialcache.PartialCachePlayback) obj;
        // An errored movie is left untouched, so neither its position nor its state changes.
        if (this.movie.state == PartialCacheMovie.State.ERROR) {
            return;
        }
        if (this.movie.advanceTo(playbackStatus.positionUs + this.movie.positionOffset)) {
            // タイムアウトを解除する
            if (this.movie.timeoutToken != null) {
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
                // MovieCallbackRunnable runs later on the main handler's looper, after onStallEnd has
                // already been called.
                this.movie.mainHandler.post(
                        new MovieCallbackRunnable(this.movie));
            } else if (this.movie.state
                    == PartialCacheMovie.State
                            .STALL_PAUSE) {
                // Leaving STALL_PAUSE goes to PAUSE without a surface request, unlike the STALL
                // path above, while the listener and runnable calls stay the same.
                this.movie.state =
                        PartialCacheMovie.State.PAUSE;
                this.movie.stallListener.onStallEnd();
                this.movie.mainHandler.post(
                        new MovieCallbackRunnable(this.movie));
            }
        }
    }
}

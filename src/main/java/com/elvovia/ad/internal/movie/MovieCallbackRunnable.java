/*
 * Runnable that casts the movie's listener to AdMovieListener and passes it the movie through
 * handleMovieEvent, so that call can be posted to a Handler.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.AdMovieListener;

public final class MovieCallbackRunnable implements Runnable {

    public final PartialCacheMovie movie;

    public MovieCallbackRunnable(final PartialCacheMovie movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        ((AdMovieListener) this.movie.listener).handleMovieEvent(this.movie);
    }
}

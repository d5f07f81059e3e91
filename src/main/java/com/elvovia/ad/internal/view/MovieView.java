package com.elvovia.ad.internal.view;

/**
 * The ad view's side of the movie: it shows the player's state.
 */
public interface MovieView {
    void onMovieReady();

    void onMoviePlaying();

    void onMoviePaused();

    /**
     * The paused state reached from buffering, separate from onMoviePaused.
     */
    void onMoviePausedAfterBuffering();

    void onMovieBuffering();

    void onMovieEnded();
}

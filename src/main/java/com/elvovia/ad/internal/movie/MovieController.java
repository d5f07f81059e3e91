package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.ErrorInfo;

/**
 * Controls of one ad movie player, and the events it reports to the ad.
 */
public interface MovieController {
    void prepare();

    void start();

    void pause();

    void restart();

    void setSoundEnabled(boolean isSoundEnabled);

    int getCurrentPosition();

    void release();

    /**
     * Pause and buffering events pass the reporting player; ready, completed and error events do
     * not.
     */
    interface Listener {
        void onMovieReady();

        void onMovieCompleted();

        void onMoviePaused(MovieController player);

        void onMovieBufferingStarted(MovieController player);

        void onMovieBufferingEnded(MovieController player);

        void onMovieError(ErrorInfo errorInfo);
    }
}

package com.elvovia.ad.internal.movie;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Source of the ad movie's bytes; its factory feeds the player's media source.
 */
public final class MovieDataSource {
    /**
     * Not instantiable; the class only holds the Factory type.
     */
    private MovieDataSource() {}

    public interface Factory extends DataSource.Factory {}
}

// Stand-in for the ad SDK's listener of the partial-cache movie's events.
package com.elvovia.ad;

import com.elvovia.ad.internal.movie.PartialCacheMovie;

public interface AdMovieListener {
    void handleMovieEvent(PartialCacheMovie movie);
}

package com.amazon.geo.mapsv2;

import android.location.Location;

/**
 * A location feed for the map's my-location layer.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    /**
     * Receives the listener that location updates are to be delivered to.
     */
    void activate(OnLocationChangedListener listener);

    void deactivate();
}

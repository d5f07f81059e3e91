/*
 * Opens place information for a tapped map marker, ignoring the location and center markers.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final HoldAloftSearchActivity activity;

    public MarkerClickListener(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (marker.equals(activity.locationMarker)) {
            return true;
        } else if (marker.equals(activity.centerMarker)) {
            return true;
        } else {
            try {
                // Any exception from showPlaceInfo is discarded, so the click is still consumed.
                activity.showPlaceInfo(marker.getPosition().latitude, marker.getPosition().longitude);
            } catch (Exception exception) {
            }
        }

        // Returning true consumes every click, so the map's default camera move and info window
        // never happen.
        return true;
    }
}

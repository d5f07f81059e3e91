/*
 * Handles taps on Google map markers: taps on the location and center markers are skipped, and any
 * other marker's position goes to showPlaceInfo.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

// Selects the position of a tapped marker; the two fixed markers are ignored
public final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener {
  public final HoldAloftSearchActivity activity;

  public MarkerClickHandler(HoldAloftSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMarkerClick(Marker marker) {
    if (marker.equals(activity.locationMarker)) {
      return true;
    }
    if (marker.equals(activity.centerMarker)) {
      return true;
    }
    // Every path returns true, which consumes the tap, so the map's default camera move and info
    // window never appear; exceptions from showPlaceInfo are swallowed.
    try {
      activity.showPlaceInfo(marker.getPosition().latitude, marker.getPosition().longitude);
      return true;
    } catch (Exception e) {
      return true;
    }
  }
}

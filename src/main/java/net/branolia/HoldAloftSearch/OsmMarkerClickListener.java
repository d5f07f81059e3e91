package net.branolia.HoldAloftSearch;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * A place pin on the osmdroid map opens that place's details, as MarkerClickListener does on
 * the Google map; the click is always consumed.
 */
public final class OsmMarkerClickListener implements Marker.OnMarkerClickListener {
    public final HoldAloftTask owner;
    public final int mode;

    public OsmMarkerClickListener(HoldAloftTask owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean onMarkerClick(Marker marker, MapView mapView) {
        // Any exception, including a failed cast of the target, is swallowed, and the click still
        // returns true.
        try {
            ((HoldAloftSearchTask) owner.target).activity.showPlaceInfo(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
        } catch (Exception exception) {
        }
        // Returning true stops osmdroid's default marker handling, such as opening the info
        // window.
        return true;
    }
}

/*
 * Re-centres the active map on the activity's current latitude, longitude and bearing, reaching
 * the activity through the LocationUpdateListener it holds. The OSM map is checked first. Any
 * nonzero mapProvider then selects the Amazon map, and otherwise the Google map is used. Each path
 * first reads the map's current zoom back into zoomLevel, so a zoom the user chose survives the
 * move. It then stamps cameraMoveTime and sets cameraMovedByApp before moving, marking the move as
 * the app's own.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.osmdroid.util.GeoPoint;


public final class MapCameraUpdater implements Runnable {
    public final LocationUpdateListener refresher;

    public MapCameraUpdater(LocationUpdateListener listener) {
        this.refresher = listener;
    }

    @Override
    public final void run() {
        if (HoldAloftSearchActivity.useOsmMap) {
            // The zoom is cut to an int, so a view at 15.7 is stored as 15 and snaps to a whole
            // level on each run.
            this.refresher.activity.zoomLevel = (int) this.refresher.activity.mapHolder.mapView.getZoomLevelDouble();
            GeoPoint geoPoint = new GeoPoint(this.refresher.activity.latitude, this.refresher.activity.longitude);
            this.refresher.activity.mapHolder.mapView.getController().setCenter(geoPoint);
            this.refresher.activity.mapHolder.mapView.getController().setZoom(this.refresher.activity.zoomLevel);
            // osmdroid gets the negated bearing, so a bearing of 90 becomes an orientation of -90.
            this.refresher.activity.mapHolder.mapView.setMapOrientation((float) (-this.refresher.activity.bearing));
            this.refresher.activity.cameraMoveTime = System.currentTimeMillis();
            this.refresher.activity.cameraMovedByApp = true;
            this.refresher.activity.mapHolder.mapView.invalidate();
            // osmCenter records the point that was just centred.
            this.refresher.activity.osmCenter = geoPoint;
            return;
        }
        if (this.refresher.activity.mapProvider != 0) {
            if (this.refresher.activity.amazonMap != null) {
                // zoomLevel keeps its fraction here, but the camera below is built with (int)
                // zoom, so 15.7 is sent as 15.
                this.refresher.activity.zoomLevel = this.refresher.activity.amazonMap.getCameraPosition().zoom;
                com.amazon.geo.mapsv2.model.CameraPosition build = new com.amazon.geo.mapsv2.model.CameraPosition.Builder().target(new com.amazon.geo.mapsv2.model.LatLng(this.refresher.activity.latitude, this.refresher.activity.longitude)).bearing((float) this.refresher.activity.bearing).zoom((int) this.refresher.activity.zoomLevel).build();
                this.refresher.activity.cameraMoveTime = System.currentTimeMillis();
                this.refresher.activity.cameraMovedByApp = true;
                this.refresher.activity.moveAmazonCamera(build, 0, false);
                return;
            }
            // With a nonzero provider but no Amazon map yet, nothing moves and zoomLevel is left
            // unchanged.
            return;
        }
        // Provider 0 with no Google map yet also does nothing.
        if (HoldAloftSearchActivity.googleMap != null) {
            this.refresher.activity.zoomLevel = HoldAloftSearchActivity.googleMap.getCameraPosition().zoom;
            CameraPosition build2 = new CameraPosition.Builder().target(new LatLng(this.refresher.activity.latitude, this.refresher.activity.longitude)).zoom((int) this.refresher.activity.zoomLevel).bearing((float) this.refresher.activity.bearing).build();
            this.refresher.activity.cameraMoveTime = System.currentTimeMillis();
            this.refresher.activity.cameraMovedByApp = true;
            this.refresher.activity.moveGoogleCamera(build2, 0, false);
        }
    }
}

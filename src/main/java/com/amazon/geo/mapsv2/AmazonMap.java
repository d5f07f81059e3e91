/*
 * Adapts a public map API onto an internal com.amazon.maps.AmazonMap control, which every method
 * calls. Shape adders turn their options into the control's option types through Translator, call
 * the matching add method, then turn the returned object back into the public model type. Listener
 * and callback setters have Translator wrap the caller's object so it fits the control's listener
 * type before handing it over. Camera moves unwrap a CameraUpdate through its id(), and animated
 * moves wrap that in a GlidingCameraUpdate. Equality and hashing rest only on the wrapped control.
 */
package com.amazon.geo.mapsv2;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.amazon.geo.mapsv2.internal.Translator;
import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.Circle;
import com.amazon.geo.mapsv2.model.CircleOptions;
import com.amazon.geo.mapsv2.model.GroundOverlay;
import com.amazon.geo.mapsv2.model.GroundOverlayOptions;
import com.amazon.geo.mapsv2.model.IndoorBuilding;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;
import com.amazon.geo.mapsv2.model.Polygon;
import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.Polyline;
import com.amazon.geo.mapsv2.model.PolylineOptions;
import com.amazon.geo.mapsv2.model.TileOverlay;
import com.amazon.geo.mapsv2.model.TileOverlayOptions;
import com.amazon.maps.mapcontrol.listener.GlideListener;
import com.amazon.maps.model.GlideType;
import com.amazon.maps.model.camera.update.AbstractCameraUpdate;
import com.amazon.maps.model.camera.update.GlidingCameraUpdate;

/**
 * Holds no state besides the wrapped control and the one camera-change wrapper, so two instances
 * built over the same control compare equal and hash alike.
 */
public final class AmazonMap {

    private static final String SDK_OFFSET_ID = "3P_SDK_PADDING";

    /**
     * Passed to animateCamera, where Translator.wrapCancellableCallback turns it into the
     * GlideListener carried by the GlidingCameraUpdate.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * Installed through setInfoWindowAdapter, which wraps it with Translator.wrapInfoWindowAdapter
     * and sets the result as the control's info window customizer.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker arg0);

        View getInfoContents(Marker arg0);
    }

    /**
     * Never registered with the control directly: setOnCameraChangeListener places it inside a
     * Translator.CameraChangeListenerWrapper.
     */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition arg0);
    }

    public interface OnIndoorStateChangeListener {
        void onIndoorBuildingsFocused();

        void onIndoorLevelActivated(IndoorBuilding arg0);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker arg0);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng arg0);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng arg0);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker arg0);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker arg0);

        void onMarkerDragEnd(Marker arg0);

        void onMarkerDragStart(Marker arg0);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /**
     * Reaches the control only through setOnMyLocationChangeListener, wrapped by
     * Translator.wrapLocationChangeListener.
     */
    @Deprecated
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location arg0);
    }

    /**
     * Used by both snapshot overloads, wrapped by Translator.wrapSnapShotReadyCallback before the
     * control's takeSnapshot is called.
     */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap arg0);
    }

    /**
     * Map type ids used by getMapType and setMapType. Translator maps them to and from the
     * control's map schemes.
     */
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /**
     * Null until a non-null camera listener is first set. Afterwards it is the single wrapper
     * registered with the control, until a null listener unregisters it.
     */
    private Translator.CameraChangeListenerWrapper cameraChangeListener;

    /**
     * The constructor does not check for null; equals and hashCode allow null, but every
     * delegating method would throw NullPointerException on it.
     */
    private final com.amazon.maps.AmazonMap mMapControl;

    /**
     * Stores the given control reference as is, with no listeners registered yet.
     */
    public AmazonMap(final com.amazon.maps.AmazonMap map) {
        mMapControl = map;
    };

    /**
     * Same three steps as each add method below: translate options, add to the control, translate
     * the returned shape back.
     */
    public final Circle addCircle(final CircleOptions circleOptions) {
        final com.amazon.maps.model.Circle c = mMapControl.addCircle(Translator
                .translateCircleOptions(circleOptions));
        return Translator.translateCircle(c);
    }

    public final GroundOverlay addGroundOverlay(
            final GroundOverlayOptions groundOverlayOptions) {
        final com.amazon.maps.model.GroundOverlay overlay = mMapControl
                .addGroundOverlay(Translator
                        .translateGroundOverlayOptions(groundOverlayOptions));
        return Translator.translateGroundOverlay(overlay);
    }

    public final Marker addMarker(final MarkerOptions options) {
        final com.amazon.maps.model.Marker m = mMapControl
                .addMarker(Translator.translateMarkerOptions(options));
        return Translator.translateMarker(m);
    }

    public final Polygon addPolygon(final PolygonOptions polygonOptions) {
        final com.amazon.maps.model.Polygon poly = mMapControl
                .addPolygon(Translator.translatePolygonOptions(polygonOptions));
        return Translator.translatePolygon(poly);
    }

    public final Polyline addPolyline(final PolylineOptions polylineOptions) {
        final com.amazon.maps.model.Polyline poly = mMapControl
                .addPolyline(Translator
                        .translatePolylineOptions(polylineOptions));
        return Translator.translatePolyline(poly);
    }

    public final TileOverlay addTileOverlay(
            final TileOverlayOptions tileOverlayOptions) {
        final com.amazon.maps.model.TileOverlay overlay = mMapControl
                .addTileOverlay(Translator
                        .translateTileOverlayOptions(tileOverlayOptions));
        return Translator.translateTileOverlay(overlay);
    }

    /**
     * cameraUpdate.id() must return an AbstractCameraUpdate or the cast throws ClassCastException.
     * A null callback is passed to wrapCancellableCallback unchanged.
     */
    public final void animateCamera(final CameraUpdate cameraUpdate,
            final int durationMilliseconds, final CancelableCallback callback) {

        final GlideListener glideListener = Translator
                .wrapCancellableCallback(callback);
        final AbstractCameraUpdate innerCamUpdate = (AbstractCameraUpdate) cameraUpdate
                .id();

        // Support for duration and GlidingCamera Change
        final GlidingCameraUpdate camGlideUpdate = new GlidingCameraUpdate(
                innerCamUpdate, GlideType.DEFAULT, glideListener,
                durationMilliseconds);
        mMapControl.updateCameraPosition(camGlideUpdate);
    }

    public final void animateCamera(final CameraUpdate cameraUpdate,
            final CancelableCallback canceableCallBack) {
        // Passes -1 in place of a duration to the three-argument overload.
        animateCamera(cameraUpdate, -1, canceableCallBack);
    }

    public final void animateCamera(final CameraUpdate cameraUpdate) {
        // Uses the two-argument overload with no callback, so wrapCancellableCallback receives
        // null.
        animateCamera(cameraUpdate, (CancelableCallback) null);
    }

    public final void clear() {
        mMapControl.clearAll();
    }

    @Override
    public boolean equals(final Object obj) {
        // Same instance first, then null and exact class, so subclasses and other types never
        // compare equal.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final AmazonMap other = (AmazonMap) obj;
        // Two wrappers are equal when their controls are equal, and also when both controls are
        // null.
        if (mMapControl == null) {
            if (other.mMapControl != null)
                return false;
        } else if (!mMapControl.equals(other.mMapControl))
            return false;
        return true;

    }

    /**
     * Reads the control's current position and converts it with
     * Translator.translateCameraPosition.
     */
    public final CameraPosition getCameraPosition() {
        final com.amazon.maps.model.camera.CameraPosition pos = mMapControl
                .getCurrentCameraPosition();
        return Translator.translateCameraPosition(pos);
    }

    /**
     * Returns null when the control has no focused building. Otherwise it asks the internal
     * building for its IndoorBuilding wrapper, which the cast passes through even if it is null.
     */
    public final IndoorBuilding getFocusedBuilding() {
        IndoorBuilding building = null;
        final com.amazon.maps.model.IndoorBuilding indoor = mMapControl
                .getFocusedIndoorBuilding();
        if (indoor != null) {
            building = (IndoorBuilding) indoor
                    .getWrapper(IndoorBuilding.class);
        }
        return building;
    }

    /**
     * Uses the translateMapType overload that takes a MapScheme, the reverse of the one setMapType
     * uses.
     */
    public final int getMapType() {
        final com.amazon.maps.MapScheme mapScheme = mMapControl.getMapScheme();
        return Translator.translateMapType(mapScheme);
    }

    public final float getMaxZoomLevel() {
        // The cast narrows the control's zoom value to the float this API returns; getMinZoomLevel
        // does the same.
        return (float) mMapControl.getMaxZoomLevel();
    }

    public final float getMinZoomLevel() {
        return (float) mMapControl.getMinZoomLevel();
    }

    /**
     * @deprecated
     * @return Location of the user in the map
     */
    @Deprecated
    public final Location getMyLocation() {
        return mMapControl.getMyLocation();
    }

    /**
     * Returns null when the control has no projection. Otherwise it reuses the Projection wrapper
     * already attached to it, and only when none is found builds a new Projection around it.
     */
    public final Projection getProjection() {
        com.amazon.maps.model.Projection projection = mMapControl
                .getProjection();
        if (projection == null) {
            return null;
        }
        Projection outerProjection = (Projection) projection
                .getWrapper(Projection.class);
        if (outerProjection == null){
            outerProjection = new Projection(projection);
        }
        return outerProjection;
    }

    public final UiSettings getUiSettings() {
        return Translator.translateUiSettings(mMapControl
                .getUiSettings());
    }

    @Override
    public int hashCode() {
        // Starts from 31 * 1 and adds the control's hash, or 0 for a null control, so it agrees
        // with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((mMapControl == null) ? 0 : mMapControl.hashCode());
        return result;
    }

    /**
     * @return The internal map control wrapped by this AmazonMap
     */
    public Object id() {
        return mMapControl;
    }

    public final boolean isBuildingsEnabled() {
        return mMapControl.is3DBuildingsEnabled();
    }

    public final boolean isIndoorEnabled() {
        return mMapControl.isIndoorBuildingEnabled();
    }

    public final boolean isMyLocationEnabled() {
        return mMapControl.isMyLocationEnabled();
    }

    public final boolean isTrafficEnabled() {
        return mMapControl.isTrafficLayerEnabled();
    }

    /**
     * Sends the unwrapped update straight to the control, with no glide, duration or callback,
     * unlike animateCamera.
     */
    public final void moveCamera(final CameraUpdate cameraUpdate) {
        final AbstractCameraUpdate innerCamUpdate = (AbstractCameraUpdate) cameraUpdate
                .id();
        mMapControl.updateCameraPosition(innerCamUpdate);
    }

    public final void setBuildingsEnabled(final boolean enabled) {
        mMapControl.enable3DBuildings(enabled);
    }

    /**
     * Enables or disables the indoor map data.
     *
     * @param shouldEnable
     *            Flag indicating whether indoor building data should be
     *            displayed.
     * @return always false
     */
    public final boolean setIndoorEnabled(final boolean shouldEnable) {
        mMapControl.enableIndoorBuilding(shouldEnable);
        return false;
    }

    public final void setInfoWindowAdapter(
            final InfoWindowAdapter infoWindowAdapter) {
        mMapControl.setInfoWindowCustomizer(Translator
                .wrapInfoWindowAdapter(infoWindowAdapter));
    }

    public final void setLocationSource(final LocationSource locationSource) {
        mMapControl.setLocationSource(Translator
                .wrapCustomLocationSource(locationSource));
    }

    /**
     * The int id goes through Translator.translateMapType; what an id outside the MAP_TYPE
     * constants becomes is up to Translator.
     */
    public final void setMapType(final int typeId) {
        mMapControl.setMapScheme(Translator.translateMapType(typeId));

    }

    public final void setMyLocationEnabled(final boolean shouldEnable) {
        mMapControl.enableMyLocation(shouldEnable);
    }

    public final void setOnCameraChangeListener(
            final OnCameraChangeListener listener) {
        // The wrapper is registered with the internal control once;
        // later calls only swap its listener or unregister it
        if (cameraChangeListener == null && listener == null)
            return;
        if (cameraChangeListener == null) {
            // The cast assumes wrapCameraChangeListener returns a CameraChangeListenerWrapper,
            // since setListener is needed later to swap listeners.
            cameraChangeListener = (Translator.CameraChangeListenerWrapper) Translator
                    .wrapCameraChangeListener(listener);
            mMapControl.addCameraChangeListener(cameraChangeListener);
        } else if (listener == null) {
            mMapControl.removeCameraChangeListener(cameraChangeListener);
            cameraChangeListener = null;
        } else {
            cameraChangeListener.setListener(listener);
        }
    }

    /**
     * Unlike the camera listener, this setter and the ones after it build a fresh wrapper on every
     * call and pass it to the control. What a null listener turns into depends on Translator.
     */
    public final void setOnIndoorStateChangeListener(
            final OnIndoorStateChangeListener listener) {
        mMapControl.setIndoorBuildingStateListener(Translator
                .wrapIndoorStateChangeListener(listener));
    }

    public final void setOnInfoWindowClickListener(
            final OnInfoWindowClickListener listener) {
        mMapControl.setInfoWindowClickListener(Translator
                .wrapInfoWindowClickListener(listener));
    }

    public final void setOnMapClickListener(final OnMapClickListener listener) {
        mMapControl.setMapViewTapListener(Translator.wrapMapTapListener(listener));
    }

    public final void setOnMapLongClickListener(
            final OnMapLongClickListener listener) {
        mMapControl.setLongClickListener(Translator.wrapLongClickListener(listener));
    }

    /**
     * Sets the callback that's called when the map has loaded.
     *
     * @param callBack
     */
    public void setOnMapLoadedCallback(
            final OnMapLoadedCallback callBack) {
        // Same wrap-and-set pattern as the other setters, with the callback wrapped by
        // Translator.wrapMapLodedCallback.
        mMapControl.setMapLoadedCallback(Translator.wrapMapLodedCallback(callBack));
    }

    public final void setOnMarkerClickListener(
            final OnMarkerClickListener listener) {
        mMapControl.setMarkerTapListener(Translator
                .wrapMarkerClickListener(listener));
    }

    public final void setOnMarkerDragListener(
            final OnMarkerDragListener listener) {
        mMapControl.setMarkerDragListener(Translator
                .wrapMarkerDragListener(listener));
    }

    public final void setOnMyLocationButtonClickListener(
            final OnMyLocationButtonClickListener listener) {
        mMapControl.setLocatorButtonClickListener(Translator
                .wrapMyLocationButtonClickListener(listener));
    }

    @Deprecated
    public final void setOnMyLocationChangeListener(
            final OnMyLocationChangeListener listener) {
        mMapControl.setLocationChangeListener(Translator.wrapLocationChangeListener(listener));
    }

    /**
     * Sets the padding for map content.
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public final void setPadding(final int left, final int top, final int right,
            final int bottom) {
        // Forwards the four pixel values unchanged, in left, top, right, bottom order.
        mMapControl.setPadding(left, top, right, bottom);
    }

    public final void setTrafficEnabled(final boolean enabled) {
        mMapControl.updateTrafficLayer(enabled);
    }

    public final void snapshot(final SnapshotReadyCallback callback,
            final Bitmap bitmap) {
        // The bitmap goes to takeSnapshot as given; the one-argument overload passes null here.
        mMapControl.takeSnapshot(Translator.wrapSnapShotReadyCallback(callback),
                bitmap);
    }

    public final void snapshot(final SnapshotReadyCallback callback) {
        snapshot(callback, null);
    }

    public final void stopAnimation() {
        // Cancels the control's active camera update, which is where both moveCamera and
        // animateCamera send their updates.
        mMapControl.cancelActiveCameraUpdate();
    }
}

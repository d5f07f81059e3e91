// Stand-in for Google Maps' GoogleMap (play-services-maps is not served): keeps camera, markers, tile overlays, settings and listeners; draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls are accepted from any thread here; the real GoogleMap throws when it is used off the main
 * thread.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private CancelableCallback pendingCallback;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapLongClickListener mapLongClickListener;

    public final UiSettings getUiSettings() { return uiSettings; }
    public final CameraPosition getCameraPosition() { return cameraPosition; }
    public final void setMapType(int type) { mapType = type; }
    public final int getMapType() { return mapType; }
    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public final boolean isMyLocationEnabled() { return myLocationEnabled; }
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public final void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListener = listener; }

    public final void moveCamera(CameraUpdate update) {
        cancelPending();
        cameraPosition = update.apply(cameraPosition);
    }

    public final void animateCamera(CameraUpdate update) { animateCamera(update, 0, null); }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }

    /** The glide ends at once in this stand-in; the callback hears onFinish on the main looper, or onCancel when another move comes first. */
    public final void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // durationMs is ignored here, even when it is zero or negative, values the real map
        // rejects with IllegalArgumentException.
        cancelPending();
        cameraPosition = update.apply(cameraPosition);
        pendingCallback = callback;
        if (callback != null) {
            handler.post(() -> {
                if (pendingCallback == callback) {
                    pendingCallback = null;
                    callback.onFinish();
                }
            });
        }
    }

    public final void stopAnimation() { cancelPending(); }

    private void cancelPending() {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public final void clear() { markers.clear(); tileOverlays.clear(); }

    public final List<Marker> getMarkers() { return markers; }
    public final List<TileOverlay> getTileOverlays() { return tileOverlays; }

    /** What the renderer does on a tap of a marker: the listener decides. */
    public final boolean clickMarker(Marker marker) {
        // An unconsumed tap gets no default handling here, while the real map centers on the
        // marker and opens its info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** What the renderer does on a long press at a point. */
    public final void longClick(LatLng point) {
        if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(point);
    }
}

// Stand-in for the on-device Amazon maps runtime: the map control. It keeps the camera, scheme, shapes,
// settings and listeners, answers camera glides on the main looper, turns taps on its blank surface into
// marker and map taps, and draws nothing.
package com.amazon.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.maps.location.LocationSource;
import com.amazon.maps.mapcontrol.listener.GlideListener;
import com.amazon.maps.mapcontrol.listener.OnCameraChangeListener;
import com.amazon.maps.mapcontrol.listener.OnIndoorBuildingStateChangeListener;
import com.amazon.maps.mapcontrol.listener.OnInfoWindowClickListener;
import com.amazon.maps.mapcontrol.listener.OnLocationChangeListener;
import com.amazon.maps.mapcontrol.listener.OnLocatorButtonClickListener;
import com.amazon.maps.mapcontrol.listener.OnLongClickListener;
import com.amazon.maps.mapcontrol.listener.OnMapLoadedCallback;
import com.amazon.maps.mapcontrol.listener.OnMarkerDragListener;
import com.amazon.maps.mapcontrol.listener.OnMarkerTapListener;
import com.amazon.maps.mapcontrol.listener.OnSnapshotReadyListener;
import com.amazon.maps.mapcontrol.listener.OnTapListener;
import com.amazon.maps.model.Circle;
import com.amazon.maps.model.CircleOptions;
import com.amazon.maps.model.GroundOverlay;
import com.amazon.maps.model.GroundOverlayOptions;
import com.amazon.maps.model.IndoorBuilding;
import com.amazon.maps.model.LatLng;
import com.amazon.maps.model.Marker;
import com.amazon.maps.model.MarkerOptions;
import com.amazon.maps.model.Polygon;
import com.amazon.maps.model.PolygonOptions;
import com.amazon.maps.model.Polyline;
import com.amazon.maps.model.PolylineOptions;
import com.amazon.maps.model.Projection;
import com.amazon.maps.model.TileOverlay;
import com.amazon.maps.model.TileOverlayOptions;
import com.amazon.maps.model.UiSettings;
import com.amazon.maps.model.camera.CameraPosition;
import com.amazon.maps.model.camera.update.AbstractCameraUpdate;
import com.amazon.maps.model.camera.update.GlidingCameraUpdate;

import java.util.ArrayList;
import java.util.List;

public class AmazonMap {
    public interface InfoWindowCustomizer {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int DEFAULT_GLIDE_MS = 500;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 20, TAP_RADIUS_DP = 24;

    final View surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> objects = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private CameraPosition camera;
    private MapScheme scheme;
    private boolean buildings, indoor, myLocation, traffic;
    private final int[] padding = new int[4];
    private GlidingCameraUpdate activeGlide;
    private Runnable glideEnd;
    private Location location;
    private LocationSource locationSource;
    private final OnLocationChangeListener locationFeed = new OnLocationChangeListener() {
        @Override
        public void onLocationChanged(Location l) {
            location = l;
            if (locationChangeListener != null) {
                locationChangeListener.onLocationChanged(l);
            }
        }

        @Override
        public void onLocationNotAvailable(int reason) {
            if (locationChangeListener != null) {
                locationChangeListener.onLocationNotAvailable(reason);
            }
        }
    };
    /**
     * The info-window customizer and the indoor, info-window-click, marker-drag and locator-button
     * listeners are only stored and never called in this stub, since its blank surface shows no
     * info windows, buildings, draggable markers or locator button; the runtime calls them when
     * those events happen.
     */
    private InfoWindowCustomizer infoWindowCustomizer;
    private OnIndoorBuildingStateChangeListener indoorListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnTapListener tapListener;
    private OnLongClickListener longClickListener;
    private OnMarkerTapListener markerTapListener;
    private OnMarkerDragListener markerDragListener;
    private OnLocatorButtonClickListener locatorButtonClickListener;
    private OnLocationChangeListener locationChangeListener;
    private final Projection projection = new Projection() {
        @Override
        protected CameraPosition camera() {
            return camera;
        }

        @Override
        protected View view() {
            return surface;
        }
    };

    AmazonMap(Context context, MapOptions o) {
        scheme = o.mapType == null ? MapScheme.NORMAL : o.mapType;
        camera = CameraPosition.builder().withCenter(o.cameraCenter == null ? new LatLng(0, 0) : o.cameraCenter)
                .withZoomLevel(clampZoom(o.cameraZoom)).withBearing(o.cameraBearing).withTilt(o.cameraTilt).build();
        UiSettings u = uiSettings;
        u.compassEnabled = or(o.uiCompass, u.compassEnabled);
        u.zoomControlsEnabled = or(o.zoomControls, u.zoomControlsEnabled);
        u.mapToolbarEnabled = or(o.mapToolbar, u.mapToolbarEnabled);
        u.rotateGesturesEnabled = or(o.rotateGestures, u.rotateGesturesEnabled);
        u.scrollGesturesEnabled = or(o.scrollGestures, u.scrollGesturesEnabled);
        u.zoomGesturesEnabled = or(o.zoomGestures, u.zoomGesturesEnabled);
        u.tiltGesturesEnabled = or(o.tiltGestures, u.tiltGesturesEnabled);
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(new PointF(e.getX(), e.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tap(new PointF(e.getX(), e.getY()), true);
            }
        });
        surface = new View(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        };
    }

    private static boolean or(Boolean value, boolean fallback) {
        return value == null ? fallback : value;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** A tap goes to the topmost visible marker within reach, else to the map. */
    private void tap(PointF point, boolean longPress) {
        float reach = TAP_RADIUS_DP * surface.getResources().getDisplayMetrics().density;
        for (int i = objects.size() - 1; i >= 0 && !longPress; i--) {
            if (objects.get(i) instanceof Marker) {
                Marker m = (Marker) objects.get(i);
                PointF p = projection.toScreenLocation(m.options.coordinate);
                if (m.options.visible && Math.hypot(p.x - point.x, p.y - point.y) <= reach) {
                    if (markerTapListener != null) {
                        markerTapListener.onTap(m);
                    }
                    return;
                }
            }
        }
        LatLng at = projection.fromScreenLocation(point);
        if (longPress && longClickListener != null) {
            longClickListener.onLongClick(point, at);
        } else if (!longPress && tapListener != null) {
            tapListener.onClick(point, at);
        }
    }

    private <T> T add(T object) {
        objects.add(object);
        return object;
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return add(new GroundOverlay(options));
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options));
    }

    public void clearAll() {
        objects.clear();
    }

    /** A glide ends after its duration; a new update or a cancel interrupts it. */
    public void updateCameraPosition(AbstractCameraUpdate update) {
        cancelActiveCameraUpdate();
        if (!(update instanceof GlidingCameraUpdate)) {
            setCamera(update.applyTo(camera));
            return;
        }
        final GlidingCameraUpdate glide = (GlidingCameraUpdate) update;
        activeGlide = glide;
        glideEnd = new Runnable() {
            @Override
            public void run() {
                activeGlide = null;
                setCamera(glide.applyTo(camera));
                if (glide.getGlideListener() != null) {
                    glide.getGlideListener().onGlideCompleted();
                }
            }
        };
        handler.postDelayed(glideEnd, glide.getDurationMs() < 0 ? DEFAULT_GLIDE_MS : glide.getDurationMs());
    }

    private void setCamera(CameraPosition p) {
        camera = CameraPosition.builder().withCenter(p.getCenter()).withZoomLevel(clampZoom(p.getZoomLevel()))
                .withBearing(p.getBearing()).withTilt(p.getTilt()).build();
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChange(camera);
        }
    }

    public void cancelActiveCameraUpdate() {
        GlidingCameraUpdate glide = activeGlide;
        if (glide == null) {
            return;
        }
        activeGlide = null;
        handler.removeCallbacks(glideEnd);
        GlideListener l = glide.getGlideListener();
        if (l != null) {
            l.onGlideInterrupted();
        }
    }

    public CameraPosition getCurrentCameraPosition() {
        return camera;
    }

    public void addCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void removeCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
    }

    /**
     * Always null in this stub, which has no indoor buildings; the runtime gives the building in
     * focus when there is one.
     */
    public IndoorBuilding getFocusedIndoorBuilding() {
        return null;
    }

    public MapScheme getMapScheme() {
        return scheme;
    }

    public void setMapScheme(MapScheme scheme) {
        this.scheme = scheme;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public double getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Location getMyLocation() {
        return myLocation ? location : null;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean is3DBuildingsEnabled() {
        return buildings;
    }

    public boolean isIndoorBuildingEnabled() {
        return indoor;
    }

    public boolean isMyLocationEnabled() {
        return myLocation;
    }

    public boolean isTrafficLayerEnabled() {
        return traffic;
    }

    public void enable3DBuildings(boolean enabled) {
        buildings = enabled;
    }

    public void enableIndoorBuilding(boolean enabled) {
        indoor = enabled;
    }

    /** The my-location layer runs the location source while it is on. */
    public void enableMyLocation(boolean enabled) {
        if (enabled != myLocation && locationSource != null) {
            if (enabled) {
                locationSource.activate(locationFeed);
            } else {
                locationSource.deactivate();
            }
        }
        myLocation = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocation && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocation && source != null) {
            source.activate(locationFeed);
        }
    }

    public void updateTrafficLayer(boolean enabled) {
        traffic = enabled;
    }

    /**
     * The padding is stored but changes neither the camera nor the projection in this stub,
     * whereas the runtime insets the map's controls and centre by it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setInfoWindowCustomizer(InfoWindowCustomizer customizer) {
        infoWindowCustomizer = customizer;
    }

    public void setIndoorBuildingStateListener(OnIndoorBuildingStateChangeListener listener) {
        indoorListener = listener;
    }

    public void setInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setMapViewTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    /** Nothing has to load, so the callback comes on the next turn of the main looper. */
    public void setMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setMarkerTapListener(OnMarkerTapListener listener) {
        markerTapListener = listener;
    }

    public void setMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setLocatorButtonClickListener(OnLocatorButtonClickListener listener) {
        locatorButtonClickListener = listener;
    }

    public void setLocationChangeListener(OnLocationChangeListener listener) {
        locationChangeListener = listener;
    }

    /** Draws the (blank) surface into the given bitmap, or a new one of the surface's size. */
    public void takeSnapshot(final OnSnapshotReadyListener listener, Bitmap bitmap) {
        // The snapshot holds only the blank surface, because this stub draws no map; the runtime's
        // snapshot shows the rendered map.
        final Bitmap b = bitmap != null ? bitmap : Bitmap.createBitmap(Math.max(1, surface.getWidth()),
                Math.max(1, surface.getHeight()), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(b));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotReady(b);
            }
        });
    }
}

/*
 * Converts values between the mapsv2 public model and the com.amazon.maps delegate model in both
 * directions, and adapts mapsv2 listeners and callbacks so the delegate can invoke them. Value
 * types such as coordinates, bounds, camera positions and option objects are copied field by field
 * into new objects. Delegate-owned objects such as markers, shapes, overlays and settings come
 * back as the mapsv2 wrapper already attached to them, or as a new wrapper. Collection and option
 * converters are built on the single-coordinate, bounds and bitmap converters. The wrap* factories
 * return null for null input and otherwise a nested wrapper that converts each delegate callback
 * argument to mapsv2 types before forwarding it.
 */
package com.amazon.geo.mapsv2.internal;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.AmazonMapOptions;
import com.amazon.geo.mapsv2.UiSettings;
import com.amazon.geo.mapsv2.model.BitmapDescriptorFactory;
import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.Circle;
import com.amazon.geo.mapsv2.model.GroundOverlay;
import com.amazon.geo.mapsv2.model.IndoorBuilding;
import com.amazon.geo.mapsv2.model.IndoorLevel;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.LatLngBounds;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.Polygon;
import com.amazon.geo.mapsv2.model.Polyline;
import com.amazon.geo.mapsv2.model.TileOverlay;
import com.amazon.geo.mapsv2.model.TileProvider;
import com.amazon.geo.mapsv2.model.UrlTileProvider;
import com.amazon.geo.mapsv2.model.VisibleRegion;
import com.amazon.maps.MapOptions;
import com.amazon.maps.MapScheme;
import com.amazon.maps.bitmap.BitmapDescriptor;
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
import com.amazon.maps.model.BoundingBox;
import com.amazon.maps.model.CircleOptions;
import com.amazon.maps.model.GroundOverlayOptions;
import com.amazon.maps.model.MarkerOptions;
import com.amazon.maps.model.PolygonOptions;
import com.amazon.maps.model.PolylineOptions;
import com.amazon.maps.model.Tile;
import com.amazon.maps.model.TileOverlayOptions;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to perform translation of parameters between the mapsv2 API and the Amazon Maps delegate
 */
public final class Translator {

    /*
     * Type translation methods
     */

    public static BitmapDescriptor translateBitmapDescriptor(com.amazon.geo.mapsv2.model.BitmapDescriptor bitmapDescriptor) {
        // Null in gives null out; nearly every converter here follows this rule, so callers can
        // pass optional fields straight through.
        if (bitmapDescriptor == null) {
            return null;
        }

        // The mapsv2 descriptor carries the delegate descriptor in id(); if id() holds any other
        // type, this cast throws ClassCastException.
        return (BitmapDescriptor) bitmapDescriptor.id();
    }

    /**
     * Rebuilds southwest and northeast from the delegate's two corners. For example, topLeft (30,
     * 20) and bottomRight (10, 40) give southwest (10, 20) and northeast (30, 40).
     */
    public static LatLngBounds translateBoundingBox(BoundingBox box) {
        if (box == null) {
            return null;
        }

        return new LatLngBounds(
                new LatLng(box.getBottomRight().getLatitude(), box.getTopLeft().getLongitude()),
                new LatLng(box.getTopLeft().getLatitude(), box.getBottomRight().getLongitude()));
    }

    /**
     * Delegate-to-mapsv2 camera conversion. The center goes through the delegate-to-mapsv2
     * coordinate overload, and zoom, bearing and tilt are cast to float for the mapsv2 builder.
     */
    public static CameraPosition translateCameraPosition(com.amazon.maps.model.camera.CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return null;
        }

        return CameraPosition.builder()
                .target(translateCoordinate(cameraPosition.getCenter()))
                .zoom((float) cameraPosition.getZoomLevel())
                .bearing((float) cameraPosition.getBearing())
                .tilt((float) cameraPosition.getTilt())
                .build();
    }

    /**
     * Gets the mapsv2 circle for a delegate circle.
     */
    public static Circle translateCircle(com.amazon.maps.model.Circle circle) {
        if (circle == null) {
            return null;
        }

        // getWrapper returns the mapsv2 object already attached to this delegate circle, if there
        // is one. Only when it returns null is a new wrapper built, so a circle that already has a
        // wrapper keeps that same instance.
        Circle c = circle.getWrapper(Circle.class);
        if (c == null) {
            c = new Circle(circle);
        }

        return c;
    }

    /**
     * Copies mapsv2 circle options into a delegate builder. The center is converted, and a null
     * center passes through as null.
     */
    public static CircleOptions translateCircleOptions(com.amazon.geo.mapsv2.model.CircleOptions options) {
        if (options == null) {
            return null;
        }

        // The (long) zIndex cast truncates any fraction toward zero, so 2.7 becomes 2 and -1.5
        // becomes -1. The radius is narrowed to float for radiusInMeters.
        return CircleOptions.builder()
                .strokeWidth(options.getStrokeWidth())
                .strokeColor(options.getStrokeColor())
                .fillColor(options.getFillColor())
                .radiusInMeters((float) options.getRadius())
                .center(translateCoordinate(options.getCenter()))
                .zIndex((long) options.getZIndex())
                .visible(options.isVisible())
                .build();
    }

    /**
     * mapsv2-to-delegate overload. Java picks between this overload and the delegate-to-mapsv2 one
     * by the argument's static type, so a bare null literal would not compile without a cast.
     */
    public static com.amazon.maps.model.LatLng translateCoordinate(LatLng latLng) {
        if (latLng == null) {
            return null;
        }

        return new com.amazon.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Converts each delegate point in order. An empty iterable gives an empty list, not null, and
     * a null element becomes a null entry.
     */
    public static List<LatLng> translateCoordinates(Iterable<com.amazon.maps.model.LatLng> points) {
        if (points == null) {
            return null;
        }

        List<LatLng> list = new ArrayList<>();
        for (com.amazon.maps.model.LatLng point : points) {
            list.add(translateCoordinate(point));
        }

        return list;
    }

    /**
     * Same reuse-or-wrap pattern as translateCircle, for ground overlays.
     */
    public static GroundOverlay translateGroundOverlay(com.amazon.maps.model.GroundOverlay groundOverlay) {
        if (groundOverlay == null) {
            return null;
        }

        GroundOverlay g = groundOverlay.getWrapper(GroundOverlay.class);
        if (g == null) {
            g = new GroundOverlay(groundOverlay);
        }

        return g;
    }

    /**
     * Copies every mapsv2 ground-overlay field into the delegate builder.
     */
    public static GroundOverlayOptions translateGroundOverlayOptions(com.amazon.geo.mapsv2.model.GroundOverlayOptions options) {
        if (options == null) {
            return null;
        }

        // Both the location and the bounds are forwarded. Either may be null, and each becomes
        // null through its converter. A missing image likewise becomes a null descriptor. zIndex
        // is passed without a cast, and this builder finishes with create() rather than build().
        return GroundOverlayOptions.builder()
                .location(Translator.translateCoordinate(options.getLocation()))
				.anchorU(options.getAnchorU())
                .anchorV(options.getAnchorV())
                .bearing(options.getBearing())
                .bounds(Translator.translateBoundingBox(options.getBounds()))
                .transparency(options.getTransparency())
                .imageDescriptor(Translator.translateBitmapDescriptor(options.getImage()))
                .visible(options.isVisible())
                .width(options.getWidth())
                .height(options.getHeight())
                .zIndex(options.getZIndex())
                .create();
    }

    /**
     * Polygon holes from the delegate model: each inner ring goes through translateCoordinates. A
     * null ring gives a null entry, and an empty outer iterable gives an empty list.
     */
    public static List<List<LatLng>> translateHoles(Iterable<? extends Iterable<com.amazon.maps.model.LatLng>> polygonHoles) {
        if (polygonHoles == null) {
            return null;
        }

        List<List<LatLng>> list = new ArrayList<>();
        for (Iterable<com.amazon.maps.model.LatLng> latLngs : polygonHoles) {
            list.add(translateCoordinates(latLngs));
        }

        return list;
    }

    /**
     * Reuse-or-wrap pattern for indoor buildings.
     */
    public static IndoorBuilding translateIndoorBuilding(com.amazon.maps.model.IndoorBuilding indoorBuilding) {
        if (indoorBuilding == null) {
            return null;
        }

        IndoorBuilding i = indoorBuilding.getWrapper(IndoorBuilding.class);
        if (i == null) {
            i = new IndoorBuilding(indoorBuilding);
        }

        return i;
    }

    /**
     * Reuse-or-wrap pattern for indoor levels.
     */
    public static IndoorLevel translateIndoorBuildingLevel(com.amazon.maps.model.IndoorLevel indoorLevel) {
        if (indoorLevel == null) {
            return null;
        }

        IndoorLevel i = indoorLevel.getWrapper(IndoorLevel.class);
        if (i == null) {
            i = new IndoorLevel(indoorLevel);
        }

        return i;
    }

    /**
     * Flattens mapsv2 map options into the delegate builder. The map type goes through the int
     * overload of translateMapType.
     */
    public static MapOptions translateMapOptions(AmazonMapOptions opts) {
        if (opts == null) {
            return null;
        }

        // getCamera() is dereferenced once per camera field with no null check, so options passed
        // here must carry a camera position.
        return MapOptions.builder()
                .mapType(Translator.translateMapType(opts.getMapType()))
                .cameraBearing(opts.getCamera().bearing)
                .cameraCenter(Translator.translateCoordinate(opts.getCamera().target))
                .cameraZoom(opts.getCamera().zoom)
                .cameraTilt(opts.getCamera().tilt)
                .liteModeEnabled(opts.getLiteMode())
                .mapToolbarEnabled(opts.getMapToolbarEnabled())
                .zoomControlsEnabled(opts.getZoomControlsEnabled())
                .uiCompassEnabled(opts.getCompassEnabled())
                .useViewLifeCycleEnabled(opts.getUseViewLifecycleInFragment())
                .zOrderOntopEnabled(opts.getZOrderOnTop())
                .rotateGesturesEnabled(opts.getRotateGesturesEnabled())
                .scrollGesturesEnabled(opts.getScrollGesturesEnabled())
                .zoomGesturesEnabled(opts.getZoomGesturesEnabled())
                .tiltGesturesEnabled(opts.getTiltGesturesEnabled())
                .build();
    }

    /**
     * Maps the mapsv2 integer map type to a delegate scheme. For example, 4 gives HYBRID and 0
     * gives NONE. Any value outside 0 to 4, such as 7, falls through to NORMAL, the same result as
     * 1.
     */
    public static MapScheme translateMapType(int type) {
        switch (type) {
            case 1:
                return MapScheme.NORMAL;
            case 4:
                return MapScheme.HYBRID;
            case 2:
                return MapScheme.SATELLITE;
            case 3:
                return MapScheme.TERRAIN;
            case 0:
                return MapScheme.NONE;
        }

        return MapScheme.NORMAL;
    }

    /**
     * Reuse-or-wrap pattern for markers. The listener wrappers below call getWrapper directly
     * instead of this method.
     */
    public static Marker translateMarker(com.amazon.maps.model.Marker marker) {
        if (marker == null) {
            return null;
        }

        Marker m = marker.getWrapper(Marker.class);
        if (m == null) {
            m = new Marker(marker);
        }

        return m;
    }

    /**
     * Builds delegate marker options, forwarding each mapsv2 field and converting the position and
     * icon.
     */
    public static MarkerOptions translateMarkerOptions(com.amazon.geo.mapsv2.model.MarkerOptions markerOptions) {
        if (markerOptions == null) {
            return null;
        }

        // Fall back to the default marker icon when none is set
        com.amazon.geo.mapsv2.model.BitmapDescriptor iconDescriptor;
        if (markerOptions.getIcon() != null) {
            iconDescriptor = markerOptions.getIcon();
        } else {
            iconDescriptor = BitmapDescriptorFactory.defaultMarker();
        }

        // Rotation is sent as the delegate's angle. Marker and info-window anchors are each passed
        // as a U/V pair, and the icon chosen above always goes through translateBitmapDescriptor.
        return MarkerOptions.builder()
                .alpha(markerOptions.getAlpha())
                .anchor(markerOptions.getAnchorU(), markerOptions.getAnchorV())
                .angle(markerOptions.getRotation())
                .flat(markerOptions.isFlat())
                .coordinate(translateCoordinate(markerOptions.getPosition()))
                .draggable(markerOptions.isDraggable())
                .imageDescriptor(translateBitmapDescriptor(iconDescriptor))
                .title(markerOptions.getTitle())
                .snippet(markerOptions.getSnippet())
                .infoWindowAnchor(markerOptions.getInfoWindowAnchorU(), markerOptions.getInfoWindowAnchorV())
                .visible(markerOptions.isVisible())
                .build();
    }

    /**
     * Reuse-or-wrap pattern for polygons.
     */
    public static Polygon translatePolygon(com.amazon.maps.model.Polygon polygon) {
        if (polygon == null) {
            return null;
        }

        Polygon p = polygon.getWrapper(Polygon.class);
        if (p == null) {
            p = new Polygon(polygon);
        }

        return p;
    }

    /**
     * Outline points and holes use the mapsv2-to-delegate list helpers, so null lists stay null
     * and empty lists stay empty.
     */
    public static PolygonOptions translatePolygonOptions(com.amazon.geo.mapsv2.model.PolygonOptions options) {
        if (options == null) {
            return null;
        }

        // As with circles, the (long) cast drops the fractional part of the z-index.
        return PolygonOptions.builder()
                .points(Translator.translateToDelegateCoordinates(options.getPoints()))
                .fillColor(options.getFillColor())
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth())
                .holes(Translator.translateToDelegateHoles(options.getHoles()))
                .geodesic(options.isGeodesic())
                .zIndex((long) options.getZIndex())
                .visible(options.isVisible())
                .build();
    }

    /**
     * Reuse-or-wrap pattern for polylines.
     */
    public static Polyline translatePolyline(com.amazon.maps.model.Polyline polyline) {
        if (polyline == null) {
            return null;
        }

        Polyline p = polyline.getWrapper(Polyline.class);
        if (p == null) {
            p = new Polyline(polyline);
        }

        return p;
    }

    /**
     * Converts polyline points in order and copies the styling. The z-index is truncated by the
     * (long) cast.
     */
    public static PolylineOptions translatePolylineOptions(com.amazon.geo.mapsv2.model.PolylineOptions options) {
        if (options == null) {
            return null;
        }

        return PolylineOptions.builder()
                .points(Translator.translateToDelegateCoordinates(options.getPoints()))
                .geodesic(options.isGeodesic())
                .color(options.getColor())
                .width(options.getWidth())
                .visible(options.isVisible())
                .zIndex((long) options.getZIndex())
                .build();
    }

    /**
     * Called for each tile requested through TileProviderWrapper.
     */
    public static Tile translateTile(com.amazon.geo.mapsv2.model.Tile tile) {
        if (tile == null) {
            // A null tile from the mapsv2 provider becomes the delegate's Tile.NO_TILE sentinel,
            // not null, so the delegate always receives a Tile object.
            return Tile.NO_TILE;
        } else {
            // The byte data is handed over as the same array reference, together with the tile's
            // height and width fields.
            return new Tile(tile.data, tile.height, tile.width);
        }
    }

    /**
     * Reuse-or-wrap pattern for tile overlays.
     */
    public static TileOverlay translateTileOverlay(com.amazon.maps.model.TileOverlay tileOverlay) {
        if (tileOverlay == null) {
            return null;
        }

        TileOverlay t = tileOverlay.getWrapper(TileOverlay.class);
        if (t == null) {
            t = new TileOverlay(tileOverlay);
        }

        return t;
    }

    /**
     * Builds delegate tile-overlay options with setters rather than a builder, wrapping the mapsv2
     * tile provider so the delegate can call it.
     */
    public static TileOverlayOptions translateTileOverlayOptions(com.amazon.geo.mapsv2.model.TileOverlayOptions options) {
        if (options == null) {
            return null;
        }

        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.setFadeIn(options.getFadeIn());

        // Returns whatever tile provider the mapsv2 options hold, including null.
        TileProvider alexaTileProvider = options.getTileProvider();
        // The URL-based provider is tested first so it keeps its URL behavior through
        // UrlTileProviderWrapper. Every other provider is served tile by tile through
        // TileProviderWrapper. A null provider fails instanceof and reaches TileProviderWrapper,
        // whose constructor throws NullPointerException.
        if (alexaTileProvider instanceof UrlTileProvider) {
            tileOverlayOptions.setTileProvider(
                    new UrlTileProviderWrapper((UrlTileProvider) alexaTileProvider));
        } else {
            tileOverlayOptions.setTileProvider(
                    new TileProviderWrapper(alexaTileProvider));
        }

        // setZndex is the delegate's own setter name; it receives the z-index unchanged.
        tileOverlayOptions.setZndex(options.getZIndex());
        tileOverlayOptions.setVisible(options.isVisible());

        return tileOverlayOptions;
    }

    /**
     * mapsv2-to-delegate counterpart of translateCoordinates. It keeps order, null elements become
     * null entries, and an empty input gives an empty list.
     */
    public static List<com.amazon.maps.model.LatLng> translateToDelegateCoordinates(Iterable<LatLng> coordinates) {
        if (coordinates == null) {
            return null;
        }

        List<com.amazon.maps.model.LatLng> list = new ArrayList<>();
        for (LatLng latLng : coordinates) {
            list.add(translateCoordinate(latLng));
        }

        return list;
    }

    /**
     * mapsv2-to-delegate counterpart of translateHoles. Each ring is converted on its own, so for
     * example two rings of 4 and 3 points give two lists of 4 and 3 delegate coordinates.
     */
    public static List<List<com.amazon.maps.model.LatLng>> translateToDelegateHoles(Iterable<? extends Iterable<LatLng>> holes) {
        if (holes == null) {
            return null;
        }

        List<List<com.amazon.maps.model.LatLng>> list = new ArrayList<>();
        for (Iterable<LatLng> latLngs : holes) {
            list.add(translateToDelegateCoordinates(latLngs));
        }

        return list;
    }

    /**
     * Reuse-or-wrap pattern for UI settings.
     */
    public static UiSettings translateUiSettings(com.amazon.maps.model.UiSettings settings) {
        if (settings == null) {
            return null;
        }

        UiSettings u = settings.getWrapper(UiSettings.class);
        if (u == null) {
            u = new UiSettings(settings);
        }

        return u;
    }

    /**
     * Converts the four view corners point by point and the delegate BoundingBox through the
     * bounds converter. Any null corner or bounds stays null in the result.
     */
    public static VisibleRegion translateVisibleRegion(com.amazon.maps.model.VisibleRegion region) {
        if (region == null) {
            return null;
        }

        return new VisibleRegion(
                translateCoordinate(region.getNearLeft()),
                translateCoordinate(region.getNearRight()),
                translateCoordinate(region.getFarLeft()),
                translateCoordinate(region.getFarRight()),
                translateBoundingBox(region.getBounds()));
    }

    /**
     * Delegate-to-mapsv2 coordinate overload. It is also used by the click, long-click and camera
     * wrappers below.
     */
    public static LatLng translateCoordinate(com.amazon.maps.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }

        return new LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * mapsv2-to-delegate inverse of the bounds converter above.
     */
    public static BoundingBox translateBoundingBox(LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }

        // The first point pairs the northeast latitude with the southwest longitude, which is the
        // northwest corner. The second point is the southeast corner. For example, southwest (10,
        // 20) and northeast (30, 40) give (30, 20) and (10, 40).
        return new BoundingBox(
                new com.amazon.maps.model.LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                new com.amazon.maps.model.LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
    }

    /**
     * mapsv2-to-delegate camera conversion. The mapsv2 float fields are passed to the with*
     * builder methods without casts.
     */
    public static com.amazon.maps.model.camera.CameraPosition translateCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return null;
        }

        return com.amazon.maps.model.camera.CameraPosition.builder()
                .withCenter(translateCoordinate(cameraPosition.target))
                .withZoomLevel(cameraPosition.zoom)
                .withBearing(cameraPosition.bearing)
                .withTilt(cameraPosition.tilt)
                .build();
    }

    /**
     * Inverse of the int-to-scheme mapping. NORMAL and any scheme not listed return 1. The scheme
     * must not be null, because a switch on a null enum throws NullPointerException.
     */
    public static int translateMapType(MapScheme scheme) {
        switch (scheme) {
            case NONE:
                return 0;
            case SATELLITE:
                return 2;
            case HYBRID:
                return 4;
            case TERRAIN:
                return 3;
            default:
                return 1;
        }
    }

    /*
     * Listener factory methods
     */

    public static OnCameraChangeListener wrapCameraChangeListener(AmazonMap.OnCameraChangeListener listener) {
        // Every wrap* factory below follows this shape: a null listener is returned as null, so
        // that null can be passed on to the delegate as is. Otherwise the factory returns a fresh
        // wrapper, so wrapping the same listener twice gives two distinct objects.
        if (listener == null) {
            return null;
        }

        return new CameraChangeListenerWrapper(listener);
    }

    /**
     * The delegate's glide completion and interruption are routed to the mapsv2 callback's
     * onFinish and onCancel.
     */
    public static GlideListener wrapCancellableCallback(AmazonMap.CancelableCallback cancellableCallback) {
        if (cancellableCallback == null) {
            return null;
        }

        return new CancellableCallbackWrapper(cancellableCallback);
    }

    /**
     * The mapsv2 source is called only through the LocationSourceWrapper's activate and
     * deactivate.
     */
    public static LocationSource wrapCustomLocationSource(com.amazon.geo.mapsv2.LocationSource locationSource) {
        if (locationSource == null) {
            return null;
        }

        return new LocationSourceWrapper(locationSource);
    }

    public static OnIndoorBuildingStateChangeListener wrapIndoorStateChangeListener(AmazonMap.OnIndoorStateChangeListener indoorStateChangeListener) {
        if (indoorStateChangeListener == null) {
            return null;
        }

        return new IndoorBuildingStateChangeListenerWrapper(indoorStateChangeListener);
    }

    public static com.amazon.maps.AmazonMap.InfoWindowCustomizer wrapInfoWindowAdapter(AmazonMap.InfoWindowAdapter infoWindowAdapter) {
        if (infoWindowAdapter == null) {
            return null;
        }

        return new InfoWindowCustomizerWrapper(infoWindowAdapter);
    }

    public static OnInfoWindowClickListener wrapInfoWindowClickListener(AmazonMap.OnInfoWindowClickListener infoWindowClickListener) {
        if (infoWindowClickListener == null) {
            return null;
        }

        return new InfoWindowClickListenerWrapper(infoWindowClickListener);
    }

    public static OnLocationChangeListener wrapLocationChangeListener(AmazonMap.OnMyLocationChangeListener locationChangeListener) {
        if (locationChangeListener == null) {
            return null;
        }

        return new LocationChangeListenerWrapper(locationChangeListener);
    }

    public static OnLongClickListener wrapLongClickListener(AmazonMap.OnMapLongClickListener longClickListener) {
        if (longClickListener == null) {
            return null;
        }

        return new LongClickListenerWrapper(longClickListener);
    }

    /**
     * Wraps the mapsv2 map-loaded callback so the delegate can invoke it; the single forwarded
     * call takes no arguments.
     */
    public static OnMapLoadedCallback wrapMapLodedCallback(AmazonMap.OnMapLoadedCallback mapLoadedCallback) {
        if (mapLoadedCallback == null) {
            return null;
        }

        return new MapLoadedCallbackWrapper(mapLoadedCallback);
    }

    public static OnTapListener wrapMapTapListener(AmazonMap.OnMapClickListener mapTapListener) {
        if (mapTapListener == null) {
            return null;
        }

        return new MapTapListenerWrapper(mapTapListener);
    }

    public static OnMarkerTapListener wrapMarkerClickListener(AmazonMap.OnMarkerClickListener markerClickListener) {
        if (markerClickListener == null) {
            return null;
        }

        return new MarkerClickListenerWrapper(markerClickListener);
    }

    public static OnMarkerDragListener wrapMarkerDragListener(AmazonMap.OnMarkerDragListener markerDragListener) {
        if (markerDragListener == null) {
            return null;
        }

        return new MarkerDragListenerWrapper(markerDragListener);
    }

    /**
     * The boolean returned by the mapsv2 listener is passed back to the delegate unchanged.
     */
    public static OnLocatorButtonClickListener wrapMyLocationButtonClickListener(AmazonMap.OnMyLocationButtonClickListener listener) {
        if (listener == null) {
            return null;
        }

        return new LocatorButtonClickListenerWrapper(listener);
    }

    /**
     * The snapshot Bitmap is forwarded as is, without conversion.
     */
    public static OnSnapshotReadyListener wrapSnapShotReadyCallback(AmazonMap.SnapshotReadyCallback snapshotReadyCallback) {
        if (snapshotReadyCallback == null) {
            return null;
        }

        return new SnapshotReadyCallbackWrapper(snapshotReadyCallback);
    }

    /*
     * Translation helper classes, used to wrap mapsv2 listeners into a class which implements Amazon Maps delegate listeners
     */

    public static class CameraChangeListenerWrapper implements OnCameraChangeListener {

        /**
         * Not final. setListener can replace it, or set it to null, after the wrapper has been
         * registered with the delegate.
         */
        private AmazonMap.OnCameraChangeListener listener;

        private CameraChangeListenerWrapper(AmazonMap.OnCameraChangeListener listener) {
            this.listener = listener;
        }
        /**
         * Exposes the wrapped mapsv2 listener, so code holding only the delegate wrapper can get
         * back the original.
         */
        public AmazonMap.OnCameraChangeListener getListener() {
            return listener;
        }

        /**
         * The null check covers a listener cleared through setListener. The delegate camera
         * position is converted with the delegate-to-mapsv2 overload before forwarding.
         */
        public void onCameraChange(com.amazon.maps.model.camera.CameraPosition cameraPosition) {
            if (listener == null) {
                return;
            }

            listener.onCameraChange(translateCameraPosition(cameraPosition));
        }

        /**
         * Swapping the listener here changes what later camera events reach without re-registering
         * this wrapper.
         */
        public void setListener(AmazonMap.OnCameraChangeListener listener) {
            this.listener = listener;
        }
    }

    public static class CancellableCallbackWrapper implements GlideListener {

        /**
         * Null is checked at each call even though the factory never passes null.
         */
        private AmazonMap.CancelableCallback actualCallback;

        private CancellableCallbackWrapper(AmazonMap.CancelableCallback actualCallback) {
            this.actualCallback = actualCallback;
        }

        /**
         * A completed glide maps to onFinish.
         */
        public void onGlideCompleted() {
            if (actualCallback != null) {
                actualCallback.onFinish();
            }
        }

        /**
         * An interrupted glide maps to onCancel.
         */
        public void onGlideInterrupted() {
            if (actualCallback != null) {
                actualCallback.onCancel();
            }
        }
    }

    /**
     * Runs in the opposite direction from the other wrappers: it hands a delegate location
     * listener to the mapsv2 source as a mapsv2 OnLocationChangedListener.
     */
    public static class LocationChangedListenerWrapper implements com.amazon.geo.mapsv2.LocationSource.OnLocationChangedListener {

        private OnLocationChangeListener listener;

        private LocationChangedListenerWrapper(OnLocationChangeListener listener) {
            this.listener = listener;
        }

        /**
         * activate may pass in a null delegate listener, so a location update with no listener is
         * dropped here.
         */
        public void onLocationChanged(Location location) {
            if (listener == null) {
                return;
            }

            listener.onLocationChanged(location);
        }
    }

    /**
     * Lets the delegate drive a mapsv2 LocationSource.
     */
    public static class LocationSourceWrapper implements LocationSource {

        private com.amazon.geo.mapsv2.LocationSource source;

        private LocationSourceWrapper(com.amazon.geo.mapsv2.LocationSource source) {
            this.source = source;
        }

        /**
         * Each activation builds a new adapter around the delegate listener. Locations the mapsv2
         * source reports then reach the delegate as Location objects, without conversion.
         */
        public void activate(OnLocationChangeListener onLocationChangeListener) {
            source.activate(new LocationChangedListenerWrapper(onLocationChangeListener));
        }

        /**
         * Forwards straight to the mapsv2 source. The factory guarantees source is non-null.
         */
        public void deactivate() {
            source.deactivate();
        }
    }

    public static class IndoorBuildingStateChangeListenerWrapper implements OnIndoorBuildingStateChangeListener {

        private AmazonMap.OnIndoorStateChangeListener indoorStateChangeListener;

        private IndoorBuildingStateChangeListenerWrapper(AmazonMap.OnIndoorStateChangeListener indoorStateChangeListener) {
            this.indoorStateChangeListener = indoorStateChangeListener;
        }

        /**
         * No arguments to convert, so the call is forwarded directly.
         */
        public void onIndoorBuildingsFocused() {
            indoorStateChangeListener.onIndoorBuildingsFocused();
        }

        /**
         * Passes the mapsv2 building taken from getWrapper. Unlike translateIndoorBuilding, no
         * wrapper is created, so the listener receives null when none is attached.
         */
        public void onIndoorLevelActivated(com.amazon.maps.model.IndoorBuilding indoorBuilding) {
            indoorStateChangeListener.onIndoorLevelActivated(indoorBuilding.getWrapper(IndoorBuilding.class));
        }
    }

    public static class InfoWindowClickListenerWrapper implements OnInfoWindowClickListener {

        private AmazonMap.OnInfoWindowClickListener clickListener;

        private InfoWindowClickListenerWrapper(AmazonMap.OnInfoWindowClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * The delegate onClick is renamed to onInfoWindowClick. The marker reaches the listener as
         * its attached mapsv2 wrapper.
         */
        public void onClick(com.amazon.maps.model.Marker marker) {
            clickListener.onInfoWindowClick(marker.getWrapper(Marker.class));
        }
    }

    /**
     * Adapts a mapsv2 InfoWindowAdapter to the delegate customizer. Each method hands the marker's
     * attached wrapper to the adapter and returns the adapter's View, or null, unchanged.
     */
    public static class InfoWindowCustomizerWrapper implements com.amazon.maps.AmazonMap.InfoWindowCustomizer {

        private final AmazonMap.InfoWindowAdapter adapter;

        private InfoWindowCustomizerWrapper(AmazonMap.InfoWindowAdapter infoWindowAdapter) {
            adapter = infoWindowAdapter;
        }

        public View getInfoContents(com.amazon.maps.model.Marker marker) {
            return adapter.getInfoContents(marker.<Marker>getWrapper(Marker.class));
        }

        public View getInfoWindow(com.amazon.maps.model.Marker marker) {
            return adapter.getInfoWindow(marker.<Marker>getWrapper(Marker.class));
        }
    }

    public static class LocationChangeListenerWrapper implements OnLocationChangeListener {

        private AmazonMap.OnMyLocationChangeListener listener;

        private LocationChangeListenerWrapper(AmazonMap.OnMyLocationChangeListener listener) {
            this.listener = listener;
        }

        /**
         * The delegate's onLocationChanged is forwarded as onMyLocationChange with the same
         * Location object.
         */
        public void onLocationChanged(Location location) {
            listener.onMyLocationChange(location);
        }

        public void onLocationNotAvailable(int i) {

        }
    }

    public static class LocatorButtonClickListenerWrapper implements OnLocatorButtonClickListener {

        private AmazonMap.OnMyLocationButtonClickListener listener;

        private LocatorButtonClickListenerWrapper(AmazonMap.OnMyLocationButtonClickListener listener) {
            this.listener = listener;
        }

        /**
         * The delegate reads the returned boolean, so the mapsv2 listener's result is passed back
         * unchanged.
         */
        public boolean onClick() {
            return listener.onMyLocationButtonClick();
        }
    }

    public static class LongClickListenerWrapper implements OnLongClickListener {

        private AmazonMap.OnMapLongClickListener listener;

        private LongClickListenerWrapper(AmazonMap.OnMapLongClickListener listener) {
            this.listener = listener;
        }

        /**
         * Only the geographic coordinate reaches mapsv2; the screen PointF is dropped.
         */
        public void onLongClick(PointF point, com.amazon.maps.model.LatLng latLng) {
            listener.onMapLongClick(translateCoordinate(latLng));
        }
    }

    public static class MapLoadedCallbackWrapper implements OnMapLoadedCallback {

        private AmazonMap.OnMapLoadedCallback callback;

        private MapLoadedCallbackWrapper(AmazonMap.OnMapLoadedCallback callback) {
            this.callback = callback;
        }

        /**
         * No arguments to convert, so the call is forwarded directly.
         */
        public void onMapLoaded() {
            callback.onMapLoaded();
        }
    }

    public static class MapTapListenerWrapper implements OnTapListener {

        private AmazonMap.OnMapClickListener clickListener;

        private MapTapListenerWrapper(AmazonMap.OnMapClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * As with long clicks, the screen point is dropped and the delegate coordinate is
         * converted to mapsv2 before onMapClick.
         */
        public void onClick(PointF point, com.amazon.maps.model.LatLng latLng) {
            clickListener.onMapClick(translateCoordinate(latLng));
        }
    }

    public static class MarkerClickListenerWrapper implements OnMarkerTapListener {

        private AmazonMap.OnMarkerClickListener clickListener;

        private MarkerClickListenerWrapper(AmazonMap.OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * The mapsv2 listener's boolean goes back to the delegate as the tap result.
         */
        public boolean onTap(com.amazon.maps.model.Marker marker) {
            return clickListener.onMarkerClick(marker.<Marker>getWrapper(Marker.class));
        }
    }

    public static class MarkerDragListenerWrapper implements OnMarkerDragListener {

        /**
         * Package-private rather than private, unlike the other wrappers' fields.
         */
        AmazonMap.OnMarkerDragListener listener;

        private MarkerDragListenerWrapper(AmazonMap.OnMarkerDragListener listener) {
            this.listener = listener;
        }

        /**
         * Each drag phase forwards the marker's attached mapsv2 wrapper, as returned by
         * getWrapper.
         */
        public void onMarkerDrag(com.amazon.maps.model.Marker marker) {
            listener.onMarkerDrag(marker.<Marker>getWrapper(Marker.class));
        }

        public void onMarkerDragEnd(com.amazon.maps.model.Marker marker) {
            listener.onMarkerDragEnd(marker.<Marker>getWrapper(Marker.class));
        }

        public void onMarkerDragStart(com.amazon.maps.model.Marker marker) {
            listener.onMarkerDragStart(marker.<Marker>getWrapper(Marker.class));
        }
    }

    public static class SnapshotReadyCallbackWrapper implements OnSnapshotReadyListener {

        private AmazonMap.SnapshotReadyCallback callback;

        private SnapshotReadyCallbackWrapper(AmazonMap.SnapshotReadyCallback callback) {
            this.callback = callback;
        }

        /**
         * The Bitmap is passed through without copying or conversion.
         */
        public void onSnapshotReady(Bitmap bitmap) {
            callback.onSnapshotReady(bitmap);
        }
    }

    /**
     * Serves delegate tile requests from a mapsv2 provider, one tile at a time.
     */
    public static class TileProviderWrapper implements com.amazon.maps.model.TileProvider {

        private final TileProvider tileProvider;

        /**
         * Fails at construction on a null provider, so getTile never has to check for one.
         */
        private TileProviderWrapper(TileProvider tileProvider) {
            if (tileProvider == null) {
                throw new NullPointerException();
            }
            this.tileProvider = tileProvider;
        }

        /**
         * The same x, y and zoom are forwarded. translateTile turns a null result into
         * Tile.NO_TILE.
         */
        public Tile getTile(int x, int y, int zoom) {
            return translateTile(tileProvider.getTile(x, y, zoom));
        }
    }

    /**
     * Extends the delegate's UrlTileProvider, so the delegate keeps URL-based tile loading while
     * the mapsv2 provider supplies each URL.
     */
    public static class UrlTileProviderWrapper extends com.amazon.maps.model.UrlTileProvider {

        private final UrlTileProvider tileProvider;

        /**
         * Rejects a null provider when the wrapper is built, as TileProviderWrapper does.
         */
        private UrlTileProviderWrapper(UrlTileProvider tileProvider) {
            if (tileProvider == null) {
                throw new NullPointerException();
            }
            this.tileProvider = tileProvider;
        }

        /**
         * Returns the mapsv2 provider's URL unchanged, including null.
         */
        public URL getTileUrl(int x, int y, int zoomLevel) {
            return tileProvider.getTileUrl(x, y, zoomLevel);
        }

    }
}

/*
 * Robolectric tests of location handling and the three map back ends: Google Maps through the
 * static googleMap, osmdroid when the useosm preference is set, and the Amazon map when
 * Build.MANUFACTURER is "Amazon". start grants fine location and enables the GPS and network
 * providers before the activity is built, so its location setup finds them ready. fix sends one
 * Location through the shadow LocationManager and advances a second of looper time for the
 * activity to handle it. The tests then check which fixes change latitude, how the camera follows,
 * marker taps, camera callbacks and where osmdroid loads its tiles from.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileProvider;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /**
     * Build.MANUFACTURER is a static field that outlives a test, so it is set back to
     * Robolectric's value after each one.
     */
    @After
    public void reset() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
    }

    private static HoldAloftSearchActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The time is chosen by the caller while the elapsed-realtime stamp is the current clock; the
     * following second of looper time lets the activity's handling run.
     */
    private static void fix(HoldAloftSearchActivity activity, String provider, double lat, double lng, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(time);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.locationManager).simulateLocation(location);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** Good GPS fixes a second apart, as the receiver gets them. */
    private static void fixes(HoldAloftSearchActivity activity, double lat, double lng, int count) {
        // The i-th fix carries time 1,000,000 + i·1000 ms, one second apart, each with 10 m
        // accuracy.
        for (int i = 0; i < count; i++) {
            fix(activity, LocationManager.GPS_PROVIDER, lat, lng, 10f, 1000000L + i * 1000L);
        }
    }

    /**
     * A GPS fix with 900 m accuracy is dropped, a network fix sets the latitude while GPS has
     * none, and after six good GPS fixes gpsFixed is set and a later network fix no longer changes
     * the latitude.
     */
    @Test
    public void networkFixCountsUntilGpsHasAFixAndPoorGpsFixesAreDropped() {
        HoldAloftSearchActivity activity = start();
        fix(activity, LocationManager.GPS_PROVIDER, 10, 20, 900f, 1000L); // worse than 800 m
        assertTrue(!activity.locationAcquired);
        fix(activity, LocationManager.NETWORK_PROVIDER, 35.0, 139.0, 100f, 1000L);
        assertEquals(35.0, activity.latitude, 1e-9);
        fixes(activity, 34.70, 135.50, 6);
        assertTrue(activity.gpsFixed);
        fix(activity, LocationManager.NETWORK_PROVIDER, 35.0, 139.0, 100f, 9000L);
        assertEquals(34.70, activity.latitude, 1e-9);
    }

    /**
     * The zoom of 13 set before the fixes must survive the recentring, and the status text must
     * end up empty and invisible.
     */
    @Test
    public void gpsFixRecentresGoogleMapKeepingZoomAndClearsStatus() {
        HoldAloftSearchActivity activity = start();
        GoogleMap map = HoldAloftSearchActivity.googleMap;
        assertTrue(activity.statusText.getText().toString().contains("Now trying to get present location"));
        map.moveCamera(CameraUpdateFactory.zoomTo(13f)); // the user zooms out
        fixes(activity, 34.70, 135.50, 6);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(34.70, camera.target.latitude, 1e-9);
        assertEquals(135.50, camera.target.longitude, 1e-9);
        assertEquals(13f, camera.zoom, 0f);
        assertEquals("", activity.statusText.getText().toString());
        assertEquals(View.INVISIBLE, activity.statusText.getVisibility());
    }

    /**
     * The single tile overlay must give data at zoom 1 and must not answer NO_TILE at zoom 0.
     */
    @Test
    public void googleMapOverlayServesBundledTiles() {
        start();
        GoogleMap map = HoldAloftSearchActivity.googleMap;
        assertEquals(1, map.getTileOverlays().size());
        assertTrue(map.getTileOverlays().get(0).getTile(1, 0, 1).data.length > 0);
        assertNotSame(TileProvider.NO_TILE, map.getTileOverlays().get(0).getTile(0, 0, 0));
    }

    @Test
    public void osmdroidMapTakesTilesFromTheServiceHostAndMarkers() throws Exception {
        int port = localserver.LocalServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("HoldAloftSearchActivity", 0).edit().putBoolean("useosm", true).commit();
        HoldAloftSearchActivity activity = start();
        // Polls up to 100 times with 50 ms sleeps and a looper drain, about 5 s, for mapReady.
        for (int i = 0; i < 100 && !activity.mapReady; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.mapReady);
        org.osmdroid.views.MapView view = activity.mapHolder.mapView;
        String url = ((org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase) view.getTileProvider().getTileSource())
                .getTileURLString(MapTileIndex.getTileIndex(3, 1, 2));
        assertEquals("http://127.0.0.1:" + port + "/3/1/2.png", url);
        try (InputStream in = new URL(url).openStream()) {
            // 0x89 is the first byte of the PNG file signature.
            assertEquals(0x89, in.read()); // a PNG
        }
        boolean tap = false;
        for (Overlay overlay : view.getOverlays()) {
            tap |= overlay instanceof MapTapOverlay;
        }
        assertTrue(tap);
        // the fragment's view is made again, as after the back stack
        activity.getFragmentManager().beginTransaction().detach(activity.mapHolder).commitNow();
        activity.getFragmentManager().beginTransaction().attach(activity.mapHolder).commitNow();
        // The same MapView object has to be attached to a window again after the detach and
        // attach.
        assertTrue(view.getParent() != null && view.isAttachedToWindow());
    }

    /**
     * Refreshing markers must not add tile overlays; clicking the one pin selects index 0, fills
     * the detail title and shows the portrait detail layout.
     */
    @Test
    public void markerTapOpensThePlace() {
        HoldAloftSearchActivity activity = start();
        activity.addPlace("Tower", 35.6586, 139.7454, "Shiba", "", 0, "", 1);
        activity.refreshMarkers(true);
        assertEquals(1, HoldAloftSearchActivity.googleMap.getTileOverlays().size());
        Marker pin = HoldAloftSearchActivity.googleMap.getMarkers().get(0);
        assertTrue(HoldAloftSearchActivity.googleMap.clickMarker(pin));
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.selectedIndex);
        assertEquals("Tower", activity.detailTitle);
        assertEquals(View.VISIBLE, activity.portraitDetailLayout.getVisibility());
    }

    /**
     * One fix gives a location to move to; moveToMyLocation sets cameraMoving, draining the looper
     * ends the animation and clears it, and stopping a second move sets cameraCanceled.
     */
    @Test
    public void cameraCallbacksRecordFinishAndCancel() {
        HoldAloftSearchActivity activity = start();
        fixes(activity, 34.70, 135.50, 1);
        activity.moveToMyLocation();
        assertTrue(activity.cameraMoving);
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.cameraMoving);
        activity.moveToMyLocation();
        HoldAloftSearchActivity.googleMap.stopAnimation(); // the user grabs the map
        assertTrue(activity.cameraCanceled);
    }

    /**
     * With the manufacturer faked before start, mapProvider must be non-zero and the Amazon map's
     * camera must follow the GPS fixes just as the Google map does.
     */
    @Test
    public void amazonMapFollowsTheFix() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        HoldAloftSearchActivity activity = start();
        assertTrue(activity.mapProvider != 0);
        fixes(activity, 34.70, 135.50, 6);
        com.amazon.geo.mapsv2.model.CameraPosition camera = activity.amazonMap.getCameraPosition();
        assertEquals(34.70, camera.target.latitude, 1e-9);
        assertEquals(135.50, camera.target.longitude, 1e-9);
    }
}

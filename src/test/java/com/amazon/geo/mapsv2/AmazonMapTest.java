/*
 * Tests the map wrapper under Robolectric. A MapView, built with or without AmazonMapOptions,
 * hands its map to getMapAsync callbacks once the main looper idles. Each test then drives camera
 * moves, animations, listeners, marker taps or options parceling through that map and reads the
 * result back. JUnit builds a fresh instance for every test, so the map field and the two callback
 * counters start empty in each one.
 */
package com.amazon.geo.mapsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AmazonMapTest {
    /**
     * Target, zoom, bearing and tilt all take different values, so a check on one field cannot
     * pass by reading another.
     */
    private static final CameraPosition TOKYO = CameraPosition.builder()
            .target(new LatLng(35.68, 139.76)).zoom(12).bearing(30).tilt(10).build();

    private final Context context = RuntimeEnvironment.getApplication();
    private AmazonMap map;
    /**
     * These count onFinish and onCancel calls from the shared callback below. The animation test
     * checks both counts after each step.
     */
    private int finished, cancelled;

    /**
     * Registers a callback that stores the delivered map in the field, then idles the main looper
     * so delivery can run. The field stays null if the view never delivers a map.
     */
    private AmazonMap mapOf(MapView view) {
        view.getMapAsync(m -> map = m);
        ShadowLooper.idleMainLooper();
        return map;
    }

    private final AmazonMap.CancelableCallback callback = new AmazonMap.CancelableCallback() {
        @Override
        public void onFinish() {
            finished++;
        }

        @Override
        public void onCancel() {
            cancelled++;
        }
    };

    @Test
    public void mapViewWithOptionsGivesItsMapToGetMapAsync() {
        // Rotate gestures are off and zoom gestures are on, so the UiSettings check at the end can
        // tell whether each option reached the wrapped map or was lost.
        MapView view = new MapView(context, new AmazonMapOptions().camera(TOKYO)
                .mapType(AmazonMap.MAP_TYPE_SATELLITE).rotateGesturesEnabled(false).zoomGesturesEnabled(true));
        AmazonMap[] early = new AmazonMap[2];
        // This callback is registered before any looper idling, so it shows that a request made
        // early still gets the same map once delivery happens.
        view.getMapAsync(m -> early[0] = m);
        AmazonMap got = mapOf(view);
        assertSame(got, early[0]);
        // No looper idling follows this call, yet the next line sees the map. Once a map exists,
        // later requests are answered straight away.
        view.getMapAsync(m -> early[1] = m);
        assertSame(got, early[1]);
        assertSame(view.getMap(), got);
        assertEquals(AmazonMap.MAP_TYPE_SATELLITE, got.getMapType());
        CameraPosition at = got.getCameraPosition();
        assertEquals(35.68, at.target.latitude, 1e-9);
        assertEquals(12, at.zoom, 0);
        assertEquals(30, at.bearing, 0);
        // The cast through id() reads the wrapped map's UiSettings fields directly rather than
        // through the wrapper.
        com.amazon.maps.model.UiSettings ui = ((com.amazon.maps.AmazonMap) got.id()).getUiSettings();
        assertTrue(ui.zoomGesturesEnabled);
        assertFalse(ui.rotateGesturesEnabled);
    }

    @Test
    public void cameraAnimationEndsInOnFinishAndStopCancelsIt() {
        AmazonMap got = mapOf(new MapView(context));
        // Idling 999 ms of a 1000 ms animation must not finish it. The extra 1 ms on the next step
        // reaches the full duration and fires onFinish once.
        got.animateCamera(CameraUpdateFactory.newCameraPosition(TOKYO), 1000, callback);
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, finished);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, finished);
        assertEquals(139.76, got.getCameraPosition().target.longitude, 1e-9);

        // This overload takes no duration. Stopping right away must call onCancel, and five
        // further seconds must add no late onFinish. The camera must also keep zoom 12 from the
        // finished animation rather than jump to 5.
        got.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(new LatLng(0, 0)).zoom(5).build()), callback);
        got.stopAnimation();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, cancelled);
        assertEquals(1, finished);
        assertEquals(12, got.getCameraPosition().zoom, 0);
    }

    @Test
    public void cameraChangeListenerIsSwappedAndRemoved() {
        AmazonMap got = mapOf(new MapView(context));
        CameraPosition[] seen = new CameraPosition[2];
        // A second listener replaces the first rather than joining it, so only seen[1] receives
        // the move. The move is reported without any looper idling.
        got.setOnCameraChangeListener(p -> seen[0] = p);
        got.setOnCameraChangeListener(p -> seen[1] = p);
        got.moveCamera(CameraUpdateFactory.newCameraPosition(TOKYO));
        assertNull(seen[0]);
        assertEquals(35.68, seen[1].target.latitude, 1e-9);
        // Passing null removes the listener. Clearing seen[1] first means any later call would
        // show up as a non-null value.
        got.setOnCameraChangeListener(null);
        seen[1] = null;
        got.moveCamera(CameraUpdateFactory.newCameraPosition(TOKYO));
        assertNull(seen[1]);
    }

    @Test
    public void tappedMarkerReachesTheClickListenerAsTheSameMarker() {
        MapView view = new MapView(context, new AmazonMapOptions().camera(TOKYO));
        // Measuring and laying the view out at 400 by 400 gives it a size. The marker sits on the
        // camera target, which the tap at (200, 200), the centre of the view, is expected to hit.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        AmazonMap got = mapOf(view);
        Marker marker = got.addMarker(new MarkerOptions().position(TOKYO.target).title("Tokyo"));
        Marker[] clicked = new Marker[1];
        got.setOnMarkerClickListener(m -> {
            clicked[0] = m;
            // Returning true claims the click; the test only checks which Marker object arrived.
            return true;
        });
        // A down and an up at the same point 50 ms apart form a single tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        assertSame(marker, clicked[0]);
    }

    @Test
    public void optionsSurviveAParcelRoundTrip() {
        // Only some options are set. Rotate gestures and the compass drawable are left unset, and
        // they must come back null rather than false or zero.
        AmazonMapOptions options = new AmazonMapOptions().mapType(AmazonMap.MAP_TYPE_TERRAIN).camera(TOKYO)
                .zoomGesturesEnabled(false).alignCompassLeft(true).alignLocatorBottom(false).locatorDrawable(7);
        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        // Writing leaves the parcel position at the end, so it is rewound to 0 for CREATOR to read
        // from the start.
        parcel.setDataPosition(0);
        AmazonMapOptions back = AmazonMapOptions.CREATOR.createFromParcel(parcel);
        assertEquals(AmazonMap.MAP_TYPE_TERRAIN, back.getMapType());
        assertEquals(139.76, back.getCamera().target.longitude, 1e-9);
        assertEquals(10, back.getCamera().tilt, 0);
        assertEquals(Boolean.FALSE, back.getZoomGesturesEnabled());
        assertEquals(Boolean.TRUE, back.getAlignCompassLeft());
        assertEquals(Boolean.FALSE, back.getAlignLocatorBottom());
        assertEquals(Integer.valueOf(7), back.getLocatorDrawable());
        assertNull(back.getRotateGesturesEnabled());
        assertNull(back.getCompassDrawable());
    }
}

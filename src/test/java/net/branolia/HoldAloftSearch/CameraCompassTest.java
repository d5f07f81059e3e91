/*
 * Tests the camera view of HoldAloftSearchActivity under Robolectric. It covers camera and sensor
 * listeners tied to the lifecycle, the preview size chosen for a portrait screen, and the heading,
 * bearing and marker drawn from shadow accelerometer and magnetometer readings. It also covers the
 * kept range setting and pin selection. cameraView builds the activity in steps so the sensors and
 * camera permission exist before it starts, places the user at 35°N 139°E with places spaced 0.01°
 * apart, and opens the camera view with two clicks on the same menu row.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

/** Issue 10: the camera compass view. */
@RunWith(RobolectricTestRunner.class)
public class CameraCompassTest {
    /**
     * Shared sensors are added to each activity's manager before start, so they are present
     * whenever the activity registers its listeners.
     */
    static final Sensor ACCEL = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    static final Sensor MAGNET = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    ActivityController<HoldAloftSearchActivity> controller;

    /** Starts the app on a phone with both sensors and the camera allowed, one place per title, and opens the camera view. */
    HoldAloftSearchActivity cameraView(String... titles) {
        // Only create runs here, and the rest of the lifecycle follows once the sensors and the
        // permission are in place.
        controller = Robolectric.buildActivity(HoldAloftSearchActivity.class).create();
        HoldAloftSearchActivity a = controller.get();
        shadowOf(a.sensorManager).addSensor(ACCEL);
        shadowOf(a.sensorManager).addSensor(MAGNET);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.start().postCreate(null).resume().visible();
        a.latitude = 35.0;
        a.longitude = 139.0;
        for (int i = 0; i < titles.length; i++) {
            // Place i sits 0.01·i degrees north of 35.1, so the first place is at 35.1, due north
            // of the user.
            a.addPlace(titles[i], 35.1 + i * 0.01, 139.0, "", "", 0, "", 4);
        }
        a.listView.performItemClick(null, a.menuOffset + 5, 0); // the other menu
        a.listView.performItemClick(null, a.menuOffset + 5, 0); // "Camera view"
        return a;
    }

    @Test
    public void cameraAndSensorsFollowTheLifecycleAndThePreviewFitsTheScreen() {
        HoldAloftSearchActivity a = cameraView();
        ShadowSensorManager sensors = shadowOf(a.sensorManager);
        assertTrue(sensors.hasListener(a.headingView, ACCEL) && sensors.hasListener(a.compassView, MAGNET));
        Camera camera = a.camera;
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).initSupportedPreviewSizes();
        shadowOf(p).addSupportedPreviewSize(1280, 720);
        shadowOf(p).addSupportedPreviewSize(640, 480);
        camera.setParameters(p);
        SurfaceView surface = (SurfaceView) a.cameraPreview.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Fires the surface callbacks by hand with the display size, which is what starts the
        // preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, a.displayWidth, a.displayHeight);
        }
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        assertEquals(90, shadow.getDisplayOrientation()); // portrait
        assertEquals(640, a.previewWidth); // 4:3 is nearer the portrait screen than 16:9
        // Pausing releases the camera, clears the field and unregisters both listeners.
        controller.pause();
        assertTrue(shadow.isReleased());
        assertNull(a.camera);
        assertFalse(sensors.hasListener(a.headingView) || sensors.hasListener(a.compassView));
    }

    @Test
    public void phoneHeldUpFacingEastShowsHeadingAndTheTargetToItsLeft() {
        HoldAloftSearchActivity a = cameraView("North Gate");
        a.findViewById(a.markers.get(0).pinct).performClick();
        // held upright, the camera looking east: gravity along +y, the field north and down
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ACCEL).setValues(new float[] {0f, 9.81f, 0f}).build(), ACCEL);
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(MAGNET).setValues(new float[] {-22f, -40f, 0f}).build(), MAGNET);
        // Both heading and bearing read 90. The north target is then shown at (0 − 90) mod 360 =
        // 270, in the label and as the marker's rotation.
        assertEquals(90.0, a.heading, 0.5);
        assertEquals(90.0, a.bearing, 0.5);
        assertEquals("North Gate 270° middle", a.arfLabel.getText().toString());
        assertEquals(270f, a.arfMarker.getRotation(), 0.5f);
        // turned north at once: the filter moves the heading a tenth of the way; the tick shows a held-back reading
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(MAGNET).setValues(new float[] {0f, -40f, -22f}).build(), MAGNET);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The heading moves from 90 toward 0 by 90 / 10, to 81, and the label shows (0 − 81) mod
        // 360 = 279.
        assertEquals(81.0, a.heading, 0.5);
        assertEquals("North Gate 279° middle", a.arfLabel.getText().toString());
    }

    @Test
    public void chosenRangeIsKeptAndShown() {
        HoldAloftSearchActivity a = cameraView();
        // Clicks two range buttons, and only the last choice, 3, stays stored under arfnum, with
        // the label reading middle.
        a.findViewById(12002).performClick(); // "5"
        a.findViewById(12004).performClick(); // "3"
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(a).getInt("arfnum", 0));
        assertEquals("middle", a.arfLabel.getText().toString());
    }

    @Test
    public void eachPinSelectsItsPlace() {
        HoldAloftSearchActivity a = cameraView("A", "B", "C", "D");
        for (int i = 3; i >= 0; i--) {
            // Clicking pins from last to first checks that every click sets selectedMarker to that
            // pin's own index.
            a.findViewById(a.markers.get(i).pinct).performClick();
            assertEquals(i, a.selectedMarker);
        }
    }
}

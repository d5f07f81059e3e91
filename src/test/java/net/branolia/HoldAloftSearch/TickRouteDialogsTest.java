/*
 * Checks the activity's one-second tick and several dialogs under Robolectric. The clock text is
 * compared with the current time, in 12-hour form by default and 24-hour form under the Japanese
 * locale. The recorded layout size is checked in landscape, and the camera is put back after a
 * resume. The dialogs covered are the reload chooser rebuilding the map with or without a tile
 * overlay, the location-off prompts opening location settings, and the back key asking before
 * finishing. Each activity is built with setup() and then driven by idling the main looper.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TickRouteDialogsTest {

    private static HoldAloftSearchActivity start() {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        // Runs what setup() posted, such as the first dialog or map work, before the test looks at
        // it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String clock(int hour, int minute) {
        // Pads to two digits, so 9:05 gives "09:05".
        return String.format("%02d:%02d", hour, minute);
    }

    @Test
    public void clockFollowsTheShadowClockIn12HourForm() {
        HoldAloftSearchActivity activity = start();
        // Advancing 60 s of looper time makes the tick update the clock at least once.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Calendar.HOUR runs 0 to 11, so at 13:05 the expected text is "01:05", and at noon it is
        // "00:xx".
        assertEquals(clock(now.get(Calendar.HOUR), now.get(Calendar.MINUTE)), activity.clockText.getText().toString());
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseClockIs24Hour() {
        HoldAloftSearchActivity activity = start();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // With the Japanese qualifier, HOUR_OF_DAY is used, so 13:05 stays "13:05".
        assertEquals(clock(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), activity.clockText.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void layoutSizeIsRecordedShortSideFirst() {
        HoldAloftSearchActivity activity = start();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Just over one tick, so the tick has measured the laid-out root view.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(root.getWidth() > root.getHeight());
        assertEquals(root.getHeight(), activity.shortSide);
        assertEquals(root.getWidth(), activity.longSide);
        // The cell width is the short side in dp minus 40. For example, a height of 480 px at
        // density 1.5 is 320 dp, which gives 280.
        assertEquals((int) (root.getHeight() / activity.density) - 40, activity.cellWidth);
    }

    @Test
    public void reloadChooserRebuildsTheMap() {
        HoldAloftSearchActivity activity = start();
        GoogleMap before = HoldAloftSearchActivity.googleMap;
        activity.showReloadChooser();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // Choosing item 0 must replace the static map instance, not reuse it, and add exactly one
        // tile overlay.
        assertNotSame(before, HoldAloftSearchActivity.googleMap);
        assertEquals(1, HoldAloftSearchActivity.googleMap.getTileOverlays().size());
        activity.showReloadChooser();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // the online map
        ShadowLooper.idleMainLooper();
        // The online map carries no tile overlay.
        assertEquals(0, HoldAloftSearchActivity.googleMap.getTileOverlays().size());
    }

    @Test
    public void locationOffDialogsOpenTheLocationSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        // Both providers are off before the activity starts, so startup raises the location-off
        // dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HoldAloftSearchActivity activity = start();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true); // GPS alone is off
        // With only GPS off, a new start of location updates must still ask again and lead to the
        // same settings screen.
        activity.startLocationUpdates();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backKeyAsksAndYesEndsTheApp() {
        HoldAloftSearchActivity activity = start();
        // The back key only raises a dialog. The activity is still not finishing until the
        // positive button is clicked.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tickPutsTheCameraBackAfterResume() {
        ActivityController<HoldAloftSearchActivity> controller = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup();
        // One tick records the camera target that is kept.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        LatLng kept = HoldAloftSearchActivity.googleMap.getCameraPosition().target;
        HoldAloftSearchActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(1, 2)));
        // The camera is moved away and the activity paused and resumed. The next tick must return
        // it to the kept target, compared within 1e-9 degrees of latitude.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(kept.latitude, HoldAloftSearchActivity.googleMap.getCameraPosition().target.latitude, 1e-9);
    }
}

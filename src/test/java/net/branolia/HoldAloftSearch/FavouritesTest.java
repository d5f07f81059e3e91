/*
 * Robolectric tests that drive HoldAloftSearchActivity through launch intents, list clicks,
 * synthesized touch gestures and dialog buttons, then read its bookmark, search-history and
 * word-history arrays to see what was stored. The helpers start an activity and drain its main
 * looper, poll a condition while letting background results post back, and press the latest
 * dialog's positive button. Other helpers build long presses and rightward flings over list rows
 * from raw MotionEvents. Several tests start a second activity after making changes and check the
 * counts it loads, so what is written to storage is checked as well as what is in memory.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Favourite places and words, the search history and the lists' delete buttons (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * A null intent gives a plain launch; draining the main looper after setup runs work posted
     * during start-up before the test reads any field.
     */
    static HoldAloftSearchActivity start(Intent intent) {
        HoldAloftSearchActivity a = Robolectric.buildActivity(HoldAloftSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Each of up to 500 rounds sleeps 10 ms of wall time and advances the looper clock by 20 ms,
     * so results from other threads get their posted callbacks run; after about 5 s the final
     * assertTrue fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Throws if no AlertDialog has been shown yet; draining afterwards makes the button handler's
     * effects visible to the next assertion.
     */
    static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every adapter item must be an EntryItem, or the cast throws ClassCastException.
     */
    static String title(ListView list, int row) {
        return ((EntryItem) list.getAdapter().getItem(row)).name;
    }

    /**
     * Scrolling and letting 100 ms pass gets the row laid out, then the adapter position becomes a
     * child index: row 8 with first visible position 5 is child 3.
     */
    static View row(ListView list, int row) {
        list.setSelection(row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    /**
     * ACTION_DOWN events carry an event time equal to down and all others carry down + 20 ms, so
     * events built with one down value read as a single gesture.
     */
    static void touch(ListView list, long down, int action, float x, float y) {
        list.onTouchEvent(MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : 20), action, x, y, 0));
    }

    /**
     * The finger rests 5 px below the row's top for one second of looper time so the list's
     * long-press handling fires, and the gesture ends with a cancel rather than a lift so no click
     * follows.
     */
    static void longPress(ListView list, int row) {
        View v = row(list, row);
        touch(list, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, v.getTop() + 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(list, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10, v.getTop() + 5);
    }

    /** A rightward fling over a row shows its delete button, which is then pressed. */
    static void swipeAndDelete(ListView list, int row) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the long press hold-off of a closing tap
        float y = row(list, row).getTop() + 5;
        // All three events share down time t, so DOWN at x=10, MOVE at x=200 and UP at x=400 form
        // one quick rightward drag at the same height.
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, t, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, t, MotionEvent.ACTION_UP, 400, y);
        ((ItemViewHolder) row(list, row).getTag()).actionButton.performClick();
    }

    /**
     * The VIEW intent's query carries latlng, name and adr; the place shows up as the one list
     * item at row 1, and the bookmark must take its name and address from the URI, followed by a
     * confirmation whose message quotes the name.
     */
    @Test
    public void placeInTheListIsRegisteredByLongPress() throws Exception {
        HoldAloftSearchActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("aroundunavi://?latlng=35.1,135.2&name=Shop&adr=Street")));
        await(() -> a.itemCount == 1);
        longPress(a.listView, 1);
        yes();
        await(() -> a.bookmarkCount == 1);
        assertEquals("Shop", a.bookmarkTitles[0]);
        assertEquals("Street", a.bookmarkAddresses[0]);
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\"Shop\" was registered"));
    }

    /**
     * googleMap is static, so the test fires a long click on the map object directly; the delta of
     * 0.0 requires the coordinates to be stored unchanged.
     */
    @Test
    public void longPressOnGoogleMapRegistersThePoint() throws Exception {
        HoldAloftSearchActivity a = start(null);
        HoldAloftSearchActivity.googleMap.longClick(new LatLng(11.5, 21.5));
        yes();
        await(() -> a.bookmarkCount == 1);
        // the name is left empty and no address is known: a placeholder names the place
        assertEquals("(Failed to get address)", a.bookmarkTitles[0]);
        assertEquals(11.5, a.bookmarkLats[0], 0.0);
        assertEquals(21.5, a.bookmarkLngs[0], 0.0);
    }

    /**
     * useosm must be written to the activity's preferences before start so the osmdroid map is
     * built; the tap overlay is waited for because it is not guaranteed to be present right after
     * setup.
     */
    @Test
    public void tapOnOsmMapRegistersThePoint() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("HoldAloftSearchActivity", 0).edit().putBoolean("useosm", true).commit();
        HoldAloftSearchActivity a = start(null);
        org.osmdroid.views.MapView map = a.mapHolder.mapView;
        await(() -> map.getOverlays().stream().anyMatch(o -> o instanceof MapTapOverlay));
        MapTapOverlay tap = (MapTapOverlay) map.getOverlays().stream().filter(o -> o instanceof MapTapOverlay).findFirst().get();
        // The expected position comes from the map's own projection of the same pixel (50, 60)
        // that the tap uses, so the test does not depend on where the map is centred or how far it
        // is zoomed.
        org.osmdroid.api.IGeoPoint at = map.getProjection().fromPixels(50, 60);
        tap.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0), map);
        yes();
        await(() -> a.bookmarkCount == 1);
        assertEquals(at.getLatitude(), a.bookmarkLats[0], 1e-9);
        assertEquals(at.getLongitude(), a.bookmarkLngs[0], 1e-9);
    }

    /**
     * Port 0 lets the local server pick any free port, and its URL is stored as the service host
     * before the activity is built, so the searches started below reach it.
     */
    @Test
    public void listsOpenAFavouriteASearchedWordAndAFavouriteWord() throws Exception {
        int port = localserver.LocalServer.start(0);
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        HoldAloftSearchActivity a = start(null);
        // The list row for this place shows only the part of the address string after the long
        // marker text, which is the "Shiba" asserted below.
        a.saveFavorite("Tower", "1###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###Shiba", 35.6586, 139.7454, "", "");
        a.addHistory("ramen");
        a.addFavoriteWord("sushi");
        ListView list = a.listView;
        list.performItemClick(null, 1, 1); // Favorite places
        assertEquals("Shiba", ((EntryItem) list.getAdapter().getItem(1)).address);
        list.performItemClick(null, 1, 1); // Tower: shown as the selected place
        assertEquals("Tower", title(list, 1));
        assertEquals(0, a.selectedIndex);
        assertEquals(35.6586, a.detailLatitude, 0.0);
        list.performItemClick(null, 0, 0); // back
        list.performItemClick(null, 3, 3); // Search history
        assertEquals("ramen", title(list, 1));
        list.performItemClick(null, 1, 1);
        assertEquals("ramen", a.searchEditText.getText().toString());
        // A history click both fills the search box and starts a search; waiting for searchPending
        // to clear keeps that search from overlapping the next steps.
        await(() -> !a.searchPending);
        // showMainMenu rebuilds the main list so that row 6 is the Other menu again.
        a.showMainMenu();
        list.performItemClick(null, 6, 6); // Other menu
        list.performItemClick(null, 1, 1); // Favorite search words
        assertEquals("sushi", title(list, 2));
        list.performItemClick(null, 2, 2);
        assertEquals("sushi", a.searchEditText.getText().toString());
        await(() -> !a.searchPending);
    }

    /**
     * Word history keeps registration order: the menu preset ends up at index 0 and the searched
     * word registered after it at index 1.
     */
    @Test
    public void longPressRegistersAPresetAndASearchedWordAsFavouriteWords() throws Exception {
        HoldAloftSearchActivity a = start(null);
        a.addHistory("ramen");
        longPress(a.listView, 8); // the preset "Restaurant" of the main menu
        yes();
        a.listView.performItemClick(null, 3, 3); // Search history
        longPress(a.listView, 1);
        yes();
        assertEquals(2, a.wordHistoryCount);
        assertEquals("Restaurant", a.wordHistory[0]);
        assertEquals("ramen", a.wordHistory[1]);
    }

    /**
     * Each list gets two entries and loses one through its swipe button; the second activity then
     * has to load exactly the survivors.
     */
    @Test
    public void deleteButtonsRemoveRowsAndTheFilesReadBackAfterRestart() throws Exception {
        HoldAloftSearchActivity a = start(null);
        a.saveFavorite("A", "", 1.0, 1.0, "", "");
        a.saveFavorite("B", "", 2.0, 2.0, "", "");
        a.addHistory("x");
        a.addHistory("y");
        a.addFavoriteWord("w1");
        a.addFavoriteWord("w2");
        ListView list = a.listView;
        list.performItemClick(null, 1, 1); // Favorite places
        // Selecting B through its pin before row 1 (A) is deleted lets the test check that
        // deleting another row leaves the selection and detail position on B.
        HoldAloftSearchActivity.googleMap.clickMarker(HoldAloftSearchActivity.googleMap.getMarkers().stream()
                .filter(m -> m.getPosition().latitude == 2.0).findFirst().get()); // B's pin: B is selected
        ShadowLooper.idleMainLooper();
        swipeAndDelete(list, 1);
        assertEquals("B", title(list, 1));
        assertTrue(!a.targetDirectionDisabled); // the target stays on B
        assertEquals(2.0, a.detailLatitude, 0.0);
        a.showSearchHistory();
        // Row 1 held "y" here, since after its deletion "x" moves up and is the one left after
        // restart, so the newest search is listed first.
        swipeAndDelete(list, 1);
        assertEquals("x", title(list, 1));
        a.showWordHistory();
        // Deleting row 3 leaves "w1" at row 2, and after restart "w1" is the only favourite word
        // left.
        swipeAndDelete(list, 3);
        assertEquals("w1", title(list, 2));
        HoldAloftSearchActivity again = start(null);
        assertEquals(1, again.bookmarkCount);
        assertEquals("B", again.bookmarkTitles[0]);
        assertEquals(1, again.searchHistoryCount);
        assertEquals("x", again.searchHistory[0]);
        assertEquals(1, again.wordHistoryCount);
        assertEquals("w1", again.wordHistory[0]);
    }

    /**
     * An ActivityController is kept so the first activity can be paused before the restart;
     * whatever it writes on pause must not bring the erased lists back.
     */
    @Test
    public void erasingInTheSettingsEmptiesTheListsForGood() throws Exception {
        org.robolectric.android.controller.ActivityController<HoldAloftSearchActivity> c = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup();
        HoldAloftSearchActivity a = c.get();
        a.saveFavorite("A", "", 1.0, 1.0, "", "");
        a.addHistory("x");
        a.addFavoriteWord("w");
        a.showSettings();
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.settingsFrame);
        for (String key : new String[] {"clearfavpl", "clearrireki", "clearfavsw"}) {
            androidx.preference.Preference p = settings.findPreference(key);
            // The click listener is called directly, and each call opens a confirmation that yes()
            // accepts before the next key is handled.
            p.getOnPreferenceClickListener().onPreferenceClick(p);
            yes();
        }
        c.pause();
        HoldAloftSearchActivity again = start(null);
        assertEquals(0, again.bookmarkCount);
        assertEquals(0, again.searchHistoryCount);
        assertEquals(0, again.wordHistoryCount);
    }
}

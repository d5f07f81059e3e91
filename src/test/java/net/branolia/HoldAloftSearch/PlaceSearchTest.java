/*
 * Tests the place search of the activity under Robolectric, with a local server as the web service
 * and fine location granted. It covers a keyword search listing nearby places nearest first on the
 * list and map, and a search started from a category row. It also checks that a blank word
 * searches nothing, that a failed web search falls back to saved places, and that a local data set
 * is searched around the current fix. The search helper waits on the activity's searchPending and
 * resultsUpdated flags, then advances the main looper past the one-second tick that moves results
 * into the list.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {
    /**
     * The controller is kept so that tests can pause and resume the same activity.
     */
    private ActivityController<HoldAloftSearchActivity> controller;
    private HoldAloftSearchActivity activity;

    @Before
    public void start() throws Exception {
        int port = localserver.LocalServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup();
        activity = controller.get();
    }

    /** Types the word and presses Enter (null: the search is already started), then lets the search thread end and the 1 s tick take its results. */
    private void search(String word) throws InterruptedException {
        if (word != null) {
            activity.searchEditText.setText(word);
            activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        // This waits at most 500 × 20 ms, about 10 s. It stops as soon as results are updated, or
        // at once if no search is pending, as with a blank word.
        for (int i = 0; i < 500 && activity.searchPending && !activity.resultsUpdated; i++) {
            Thread.sleep(20);
        }
        // 1100 ms is just over one tick, so the tick that takes the results runs exactly once.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private String row(int i) {
        // Only EntryItem rows are read, so i must point at a result row, never row 0.
        EntryItem item = (EntryItem) activity.listView.getAdapter().getItem(i);
        return item.name + " / " + item.address;
    }

    @Test
    public void keywordSearchListsNearbyPlacesNearestFirstOnListAndMap() throws Exception {
        search("station");
        ListView list = activity.listView;
        // Three stations plus two rows that are not places; row(1) is the assertion message, so a
        // failure shows the first row.
        assertEquals(row(1), 3 + 2, list.getAdapter().getCount());
        // Web results carry the tag "[G  ]" and a distance with two decimals in miles, for example
        // "0.25mile".
        assertTrue(row(1), row(1).matches("Akabanebashi Station / \\[G  \\] \\d\\.\\d\\dmile"));
        assertTrue(row(2), row(2).startsWith("Daimon Station / ") && row(3).startsWith("Hamamatsucho Station / "));
        List<Marker> markers = HoldAloftSearchActivity.googleMap.getMarkers();
        // Marker 0 must match list row 1, since both are sorted nearest first.
        assertEquals("Akabanebashi Station", markers.get(0).getTitle());
    }

    @Test
    public void categoryRowSearchesByType() throws Exception {
        // Position 7 in the menu opens the category list, where position 2 is the cafe category.
        // That click starts the search itself, which is why search(null) only waits.
        activity.listView.performItemClick(null, 7, 7); // "Categories"
        activity.listView.performItemClick(null, 2, 2); // "Cafe"
        search(null);
        assertEquals(2 + 2, activity.listView.getAdapter().getCount());
        assertTrue(row(1), row(1).startsWith("Park Side Cafe / [G  ]") && row(2).startsWith("Daimon Cafe / "));
    }

    @Test
    public void blankWordSearchesNothing() throws Exception {
        search("   ");
        // The list still shows the menu, its titles plus one extra row, and no history entry was
        // recorded.
        assertEquals(activity.menuTitlesEn.length + 1, activity.listView.getAdapter().getCount());
        assertEquals(0, activity.searchHistoryCount);
    }

    @Test
    public void failedWebSearchFallsBackToSavedPlaces() throws Exception {
        // Moving the service host to port 1 away from the local server makes the web request fail,
        // so the saved places are searched instead.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(ServiceHosts.KEY, "http://127.0.0.1:1").commit();
        activity.saveFavorite("Station Plaza", "Shiba", 35.6570, 139.7500, "", "");
        activity.saveFavorite("Cafe Blue", "Shiba", 35.6560, 139.7490, "", "");
        search("station");
        assertEquals(1 + 2, activity.listView.getAdapter().getCount());
        // Only one of the two saved places contains "station". Saved places show the tag "[  M]"
        // instead of "[G  ]".
        assertTrue(row(1), row(1).startsWith("Station Plaza / [  M]"));
        activity.listView.performItemClick(null, 0, 0); // back to the menu
        activity.listView.performItemClick(null, 7, 7); // "Categories"
        activity.listView.performItemClick(null, 2, 2); // "Cafe"
        // The category search also falls back, and matches only the saved cafe.
        search(null);
        assertEquals(1 + 2, activity.listView.getAdapter().getCount());
        assertTrue(row(1), row(1).startsWith("Cafe Blue / [  M]"));
    }

    @Test
    public void dataSetIsSearchedAroundThePresentLocation() throws Exception {
        // data set 42, cell 0.2 degrees: y = (34.705 + 90) * 5 = 623, x = (135.498 + 180) * 5 = 1577
        File cell = new File(HoldAloftSearchActivity.getDataDir(0), "00042/data/01122977.dat");
        // Creates the directory tree for the cell file inside the app's data directory 0.
        cell.getParentFile().mkdirs();
        // Each record holds a name, latitude, longitude, an address field and a trailing comma,
        // with one record per line.
        Files.write(cell.toPath(), "Umeda Sky,34.7053,135.4906,Oyodonaka[[[#CANNMA#]]] Kita,\nHep Five,34.7038,135.5003,Kakuda,".getBytes());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(34.705);
        fix.setLongitude(135.498);
        shadowOf(activity.locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Pausing and resuming lets the activity register again for location now that the network
        // provider is on.
        controller.pause().resume(); // back in the app with the network location on
        shadowOf(activity.locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Position 5 opens the list of data sets, where row 2 must be the set written above.
        activity.listView.performItemClick(null, 5, 5); // "KML / data sets"
        assertEquals("00042", ((EntryItem) activity.listView.getAdapter().getItem(2)).name);
        activity.listView.performItemClick(null, 2, 2);
        // Waits up to about 10 s for the data set to finish loading, then lets the tick move its
        // rows into the list.
        for (int i = 0; i < 500 && !activity.loaded; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(2 + 2, activity.listView.getAdapter().getCount());
        // Hep Five lies about 0.0012° south and 0.0023° east of the fix, and Umeda Sky about
        // 0.0003° north and 0.0074° west. Hep Five is therefore nearer and comes first.
        assertTrue(row(1), row(1).startsWith("Hep Five / [  M]") && row(2).startsWith("Umeda Sky / "));
    }
}

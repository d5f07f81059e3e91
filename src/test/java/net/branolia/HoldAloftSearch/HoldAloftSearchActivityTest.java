/*
 * Robolectric checks of HoldAloftSearchActivity's start-up state and its list storage: the main
 * menu rows, the clock text, where the ad layout is attached, menu navigation with a back row,
 * overwriting a favourite at the same spot, reading lists back in a second activity, a malformed
 * list file, and the activity finishing on its own after about eight seconds.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HoldAloftSearchActivityTest {

    private static HoldAloftSearchActivity start() {
        return Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
    }

    private static String title(ListView list, int row) {
        return ((EntryItem) list.getAdapter().getItem(row)).name;
    }

    @Test
    public void startShowsMainMenuClockAndAdSlot() {
        HoldAloftSearchActivity activity = start();
        ListView list = activity.listView;
        // a header row, then one row per main menu entry
        assertEquals(activity.menuTitlesEn.length + 1, list.getAdapter().getCount());
        assertEquals("Favorite places", title(list, 1));
        assertEquals("Restaurant", title(list, 8));
        // 1.1 s of looper time gives the clock at least one tick, after which the text must be
        // two-digit hours and minutes.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(activity.clockText.getText().toString().matches("\\d\\d:\\d\\d"));
        // adBannerManager is static, and its layout must be attached directly under the adSlot
        // view.
        assertSame(activity.findViewById(R.id.adSlot), HoldAloftSearchActivity.adBannerManager.adLayout.getParent());
    }

    /**
     * With one favourite the list holds three rows: header, the place at row 1 and the back row at
     * row 2 that is clicked next.
     */
    @Test
    public void menuRowsOpenListsAndBackReturnsToMenu() {
        HoldAloftSearchActivity activity = start();
        ListView list = activity.listView;
        activity.saveFavorite("Tower", "Shiba", 35.6586, 139.7454, "", "");
        list.performItemClick(null, 1, 1); // "Favorite places"
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Tower", title(list, 1));
        list.performItemClick(null, 2, 2); // back row
        assertEquals("Favorite places", title(list, 1));
    }

    /**
     * Two saves at identical coordinates leave one bookmark, the later title winning, and the
     * address containing a comma must come back whole after a restart.
     */
    @Test
    public void favouriteAtSameSpotOverwritesAndListsSurviveRestart() {
        HoldAloftSearchActivity activity = start();
        assertTrue(activity.saveFavorite("A", "addr", 1.5, 2.5, "", ""));
        assertTrue(activity.saveFavorite("B", "addr, with comma", 1.5, 2.5, "", ""));
        activity.addHistory("ramen");
        assertEquals(1, activity.bookmarkCount);
        HoldAloftSearchActivity again = start();
        assertEquals(1, again.bookmarkCount);
        assertEquals("B", again.bookmarkTitles[0]);
        assertEquals("addr, with comma", again.bookmarkAddresses[0]);
        assertEquals("ramen", again.searchHistory[0]);
    }

    /**
     * The file is replaced with a short, truncated record; readList must return null rather than
     * partial data, and loadSavedData then leaves no bookmarks.
     */
    @Test
    public void brokenListFileReadsAsEmpty() throws Exception {
        HoldAloftSearchActivity activity = start();
        try (FileOutputStream out = activity.openFileOutput("favpl.txt", 0)) {
            out.write("1,7,a,b,".getBytes());
        }
        assertNull(activity.readList("favpl.txt", 6));
        activity.loadSavedData();
        assertEquals(0, activity.bookmarkCount);
    }

    /**
     * With no input at all the activity must be finishing once 8.1 s of looper time have passed.
     */
    @Test
    public void signatureCheckEndsTheApp() {
        HoldAloftSearchActivity activity = start();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(8100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}

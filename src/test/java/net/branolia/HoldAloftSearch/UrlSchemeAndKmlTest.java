/*
 * Drives HoldAloftSearchActivity under Robolectric through four flows: opening a place from a web
 * or custom-scheme link, opening the download page from the KML list, loading a KML file as places
 * along with its cancel and failure cases, and opening and then deleting a saved data set.
 * FavouritesTest's helpers start the activity, wait for a condition on its fields, read row titles
 * and swipe-delete rows. Menus are walked by fixed row positions, so reordering a menu breaks
 * these tests. Later start(null) calls check that history, the saved list and deletions carry over
 * into a fresh activity.
 */
package net.branolia.HoldAloftSearch;

import static net.branolia.HoldAloftSearch.FavouritesTest.await;
import static net.branolia.HoldAloftSearch.FavouritesTest.start;
import static net.branolia.HoldAloftSearch.FavouritesTest.swipeAndDelete;
import static net.branolia.HoldAloftSearch.FavouritesTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Launch by a mail link, the KML list and its loads, saved data sets (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeAndKmlTest {

    /**
     * Two placemarks in KML's longitude,latitude[,altitude] order. The first has a description and
     * an altitude. The second has only a name and a coordinate pair padded with spaces, so parsing
     * must trim and accept two values. Gate thus has latitude 35.6586, and Pond has longitude
     * 139.75.
     */
    private static final String KML = "<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>Walk</name>"
            + "<Placemark><name>Gate</name><description>North side</description><Point><coordinates>139.7454,35.6586,0</coordinates></Point></Placemark>"
            + "<Placemark><name>Pond</name><Point><coordinates> 139.75,35.66 </coordinates></Point></Placemark></Document></kml>";

    /**
     * Starts an activity with no intent, then writes the text as walk.kml into data directory 0
     * and opens the KML / data sets menu. The file is written after start, so the list is expected
     * to come from disk when the row is clicked.
     */
    private static HoldAloftSearchActivity withKml(String text) throws Exception {
        HoldAloftSearchActivity a = start(null);
        // FileOutputStream throws when the parent folder is missing, and a fresh sandbox may not
        // have it yet.
        new File(HoldAloftSearchActivity.getDataDir(0)).mkdirs();
        try (FileOutputStream out = new FileOutputStream(HoldAloftSearchActivity.getDataDir(0) + "walk.kml")) {
            out.write(text.getBytes("UTF-8"));
        }
        a.listView.performItemClick(null, 5, 5); // KML / data sets
        return a;
    }

    @Test
    public void mailLinksOpenTheNamedPlaceWithProgressAndHistory() throws Exception {
        String[] links = {"http://www.navi-app.example/aroundunavi?latlng=35.1,135.2&name=Shop%20A&adr=Street", "aroundunavi://?latlng=34.5,135.5&name=Inn&adr=Road"};
        for (String link : links) {
            HoldAloftSearchActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Launching by url scheme...", shadowOf(progress).getMessage().toString());
            await(() -> a.itemCount == 1);
            assertFalse(progress.isShowing());
            // link == links[0] compares references, which holds because link walks the elements of
            // that same array.
            assertEquals(link == links[0] ? "Shop A" : "Inn", title(a.listView, 1));
            assertEquals(link == links[0] ? 35.1 : 34.5, a.detailLatitude, 0.0);
            // googleMap is static, so its camera reflects the activity just started and must
            // centre on the link's longitude.
            assertEquals(link == links[0] ? 135.2 : 135.5, HoldAloftSearchActivity.googleMap.getCameraPosition().target.longitude, 1e-9);
        }
        // A fresh activity reads the stored link history, where the link opened last, links[1],
        // comes first.
        String[] history = start(null).readList("urlsl.txt", 1);
        assertEquals(links[1], history[0]);
        assertEquals(links[0], history[1]);
    }

    /**
     * Row 1 of the KML list must send a VIEW intent for the download page; Robolectric records it
     * instead of opening a browser.
     */
    @Test
    public void kmlListOpensTheDownloadPage() {
        HoldAloftSearchActivity a = start(null);
        a.listView.performItemClick(null, 5, 5); // KML / data sets
        a.listView.performItemClick(null, 1, 1); // Download KML
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.map-sample.example/appli/en/kmldl/", page.getDataString());
    }

    /**
     * Row 1 of the KML list is Download KML, so the file sits at row 2; clicking it loads until
     * pageState is 2 with both placemarks listed.
     */
    @Test
    public void kmlFileOfTheListIsLoadedAsPlaces() throws Exception {
        HoldAloftSearchActivity a = withKml(KML);
        assertEquals("walk.kml", title(a.listView, 2));
        a.listView.performItemClick(null, 2, 2);
        await(() -> a.pageState == 2 && a.itemCount == 2);
        ListView list = a.listView;
        // Markers keep file order: name becomes ctitle, description becomes caddress, and the
        // second coordinate value becomes the latitude.
        assertEquals("Gate", a.markers.get(0).ctitle);
        assertEquals("North side", a.markers.get(0).caddress);
        assertEquals(35.6586, a.markers.get(0).clat, 0.0);
        assertEquals(139.75, a.markers.get(1).clng, 0.0);
        // Only the start of the row text is checked.
        assertTrue(title(list, 1).startsWith("Gate"));
        assertFalse(a.kmlLoading);
    }

    /**
     * Row 1 is read straight after the click, while the load is expected to be running and to
     * offer Cancel there.
     */
    @Test
    public void cancellingAKmlLoadStopsItAndABrokenFileIsReported() throws Exception {
        HoldAloftSearchActivity a = withKml(KML);
        a.listView.performItemClick(null, 2, 2);
        assertEquals("Cancel", title(a.listView, 1));
        a.listView.performItemClick(null, 1, 1);
        // join waits for the loader thread itself to end, and await then waits until kmlLoading
        // reads false.
        a.kmlThread.join();
        await(() -> !a.kmlLoading);
        // A cancelled load lists no places and goes back to the KML list, with walk.kml still at
        // row 2.
        assertEquals(0, a.itemCount);
        assertEquals("walk.kml", title(a.listView, 2));
        // Unclosed tags and a non-numeric coordinate: the load must end with no items, keep the
        // KML list and show the failure alert as the latest dialog.
        HoldAloftSearchActivity b = withKml("<kml><Placemark><name>x</name><coordinates>oops</coordinates>");
        b.listView.performItemClick(null, 2, 2);
        await(() -> !b.kmlLoading);
        assertEquals(0, b.itemCount);
        assertEquals("walk.kml", title(b.listView, 2));
        assertEquals("This KML file failed to download. Please try again later.",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * Writes a data set file by hand and registers it as saved slot 0 with folder id 77, stored as
     * folder 00077. A second activity must then open it, list its places by nearness to the start
     * position, and delete both the entry and the folder.
     */
    @Test
    public void savedDataSetOpensAroundThePresentLocationAndIsDeletedWithItsFolder() throws Exception {
        HoldAloftSearchActivity a = start(null);
        File folder = new File(HoldAloftSearchActivity.getDataDir(0) + "00077/data");
        // mkdirs creates 00077 and the data folder below it. Each line of the file is
        // name,latitude,longitude,address followed by a comma.
        folder.mkdirs();
        // the cell of the start position (35.6586, 139.7454): y = 628, x = 1598, 628 * 1800 + 1598
        java.nio.file.Files.write(new File(folder, "01131998.dat").toPath(),
                "Far Hall,35.70,139.70,Street A,\nNear Gate,35.659,139.746,Street B,".getBytes("UTF-8"));
        // Fills slot 0 of the saved-list arrays and the count directly, then stores them;
        // savedDetails is left empty.
        a.savedNames[0] = "Sapporo sights";
        a.savedDetails[0] = "";
        a.savedFolderIds[0] = 77;
        a.savedCount = 1;
        a.storeSavedList(false);
        // The entry must come from storage, since this second activity never saw a's fields.
        HoldAloftSearchActivity b = start(null);
        b.listView.performItemClick(null, 6, 6); // Other menu
        b.listView.performItemClick(null, 2, 2); // Saved data
        assertEquals("Sapporo sights", title(b.listView, 1));
        b.listView.performItemClick(null, 1, 1);
        await(() -> b.pageState == 2 && b.itemCount == 2);
        // The file lists Far Hall first. Near Gate (35.659, 139.746) lies about 0.0004 degrees
        // north and 0.0006 east of the start, while Far Hall (35.70, 139.70) lies 0.041 north and
        // 0.045 west, so Near Gate is expected first. The title is passed as the failure message.
        assertTrue(title(b.listView, 1), title(b.listView, 1).startsWith("Near Gate"));
        assertTrue(title(b.listView, 2).startsWith("Far Hall"));
        b.listView.performItemClick(null, 0, 0); // back to the menu
        b.listView.performItemClick(null, 6, 6); // Other menu
        b.listView.performItemClick(null, 2, 2); // Saved data
        // Swipe-deleting row 1 must remove the entry and the whole 00077 folder, not just its data
        // subfolder.
        swipeAndDelete(b.listView, 1);
        assertFalse(folder.getParentFile().exists());
        assertEquals(0, b.savedCount);
        // A fresh activity also finds no saved entries, so the deletion was stored.
        assertEquals(0, start(null).savedCount);
    }
}

/*
 * Robolectric tests for features that turn names into positions and positions into addresses
 * through android.location.Geocoder. The @Config shadow replaces Geocoder with NamedGeocoder, so
 * results are fixed: names containing "Tokyo" or "Osaka" resolve to one point each, and only
 * latitudes near the Tokyo one give an address line. Contacts is registered under the contacts
 * authority in one test to feed three people with addresses into the import. The tests type into
 * the search box or call the activity directly, then poll until fields change, since the lookups
 * finish asynchronously and report back through the main looper.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Issue 9: contacts import, "#place", "@place", the "Near X" label and the detail address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocodingJobsTest.NamedGeocoder.class)
public class GeocodingJobsTest {

    /** The host's geocoder: two known names, one known position. */
    @Implements(Geocoder.class)
    public static class NamedGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            double[] at = name.contains("Tokyo") ? new double[] {35.6586, 139.7454} : name.contains("Osaka") ? new double[] {34.6873, 135.5262} : null;
            if (at != null) {
                Address a = new Address(Locale.US);
                a.setLatitude(at[0]);
                a.setLongitude(at[1]);
                found.add(a);
            }
            return found;
        }

        /**
         * Only the latitude is compared, within 0.01 degrees; the longitude and max are ignored,
         * and every other position gets an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            if (Math.abs(lat - 35.6586) < 0.01) {
                Address a = new Address(Locale.US);
                a.setAddressLine(0, "Shibakoen 4-2-8");
                found.add(a);
            }
            return found;
        }
    }

    /** The address book: three contacts, the last one's address is unknown to the geocoder. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is id, display name, address; Cat's address contains neither known name, so
         * geocoding it finds nothing.
         */
        static final String[][] ROWS = {{"1", "Ann", "Tokyo Tower"}, {"2", "Bob", "Osaka Castle"}, {"3", "Cat", "Nowhere 9"}};

        /**
         * One provider serves two shapes: a path starting with /contacts lists every contact as
         * _id and display_name, and any other path gives contact_id and data1 rows only for the id
         * in args[0]. That query therefore needs the id as its first selection argument, and
         * selection and order are otherwise ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean people = uri.getPath().startsWith("/contacts");
            MatrixCursor c = new MatrixCursor(people ? new String[] {"_id", "display_name"} : new String[] {"contact_id", "data1"});
            for (String[] r : ROWS) {
                if (people || r[0].equals(args[0])) {
                    c.addRow(new Object[] {r[0], people ? r[1] : r[2]});
                }
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static HoldAloftSearchActivity start() {
        return Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep plus a looper drain, about 5 s in all, before the final
     * assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only the key-up of Enter is sent, so the activity is expected to act on that event alone.
     */
    static void enter(HoldAloftSearchActivity a, String text) {
        a.searchEditText.setText(text);
        a.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * A missing title throws an AssertionError carrying that title, so a failed lookup shows which
     * marker was absent.
     */
    static HoldAloftSearchActivity.Place marker(HoldAloftSearchActivity a, String title) {
        for (HoldAloftSearchActivity.Place m : a.markers) {
            if (m.ctitle.equals(title)) {
                return m;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * The first click only asks for READ_CONTACTS with request code 2; the test grants the
     * permission and delivers the result itself, then waits for pageState 4 and a further 1.1 s of
     * looper time before checking the three markers.
     */
    @Test
    public void contactsImportAsPlacesAtTheirGeocodedPositions() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        HoldAloftSearchActivity a = start();
        a.listView.performItemClick(null, a.menuOffset + 3, 0); // "Addresses in the address book"
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> a.pageState == 4);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(3, a.itemCount);
        assertEquals(35.6586, marker(a, "Ann").clat, 1e-6);
        assertEquals(135.5262, marker(a, "Bob").clng, 1e-6);
        // A contact whose address does not geocode still gets a marker, at the latitude asserted
        // here, and both its marker and its list entry carry the "(Fail)" prefix.
        assertEquals(35.658625, marker(a, "(Fail)Cat").clat, 1e-6);
        boolean listed = false;
        for (int i = 0; i < a.listView.getAdapter().getCount(); i++) {
            listed |= "(Fail)Cat".equals(((EntryItem) a.listView.getAdapter().getItem(i)).name);
        }
        assertTrue(listed);
    }

    /**
     * The text after "#" is geocoded to the Tokyo point and that point reverse-geocoded to the
     * address line, and both end up in one bookmark.
     */
    @Test
    public void hashPlaceRegistersAFavouriteWithItsAddress() throws Exception {
        HoldAloftSearchActivity a = start();
        enter(a, "#Tokyo Tower");
        waitFor(() -> a.bookmarkCount == 1);
        assertEquals("Tokyo Tower", a.bookmarkTitles[0]);
        assertEquals("Shibakoen 4-2-8", a.bookmarkAddresses[0]);
        assertEquals(139.7454, a.bookmarkLngs[0], 1e-6);
    }

    /**
     * The == comparison works because the shadow returns the very same double literal; the name
     * "Atlantis" matches nothing, so the exact failure message is expected.
     */
    @Test
    public void atPlaceMovesTheMapAndAnUnknownNameShowsTheFailure() throws Exception {
        HoldAloftSearchActivity a = start();
        enter(a, "@Tokyo");
        waitFor(() -> a.detailLatitude == 35.6586);
        assertEquals(139.7454, a.detailLongitude, 1e-6);
        assertEquals(35.6586, HoldAloftSearchActivity.googleMap.getCameraPosition().target.latitude, 1e-6);
        enter(a, "@Atlantis");
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Failed to move from \"@location/address\". No result of API searching."));
    }

    /**
     * currentLocation is set directly and refresh() is called to start the reverse lookup, whose
     * address line appears in square brackets in the near label.
     */
    @Test
    public void nearLabelAndDetailAddressComeFromReverseGeocoding() throws Exception {
        HoldAloftSearchActivity a = start();
        a.currentLocation = new android.location.Location("gps");
        a.currentLocation.setLatitude(35.6586);
        a.currentLocation.setLongitude(139.7454);
        a.refresh();
        waitFor(() -> a.nearLabel.getText().toString().equals("Near [Shibakoen 4-2-8]"));
        a.showPlaceInfo("Pin", "", "", "", "", 0, 35.6586, 139.7454, 4);
        ShadowLooper.idleMainLooper();
        // Passing this URL to the detail page's WebViewClient is expected to open an "Address"
        // dialog showing the same bracketed line.
        a.detailWebViewClient.shouldOverrideUrlLoading(a.detailWebViews[0], "http://www.hs.example/iphonedummydetailurl/dummy2");
        waitFor(() -> "Address".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals("[Shibakoen 4-2-8]", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

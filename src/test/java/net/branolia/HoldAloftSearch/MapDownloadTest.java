/*
 * Robolectric tests of the settings screen's offline map download. Before each test a local server
 * is started, ServiceHosts.KEY points at it and SettingsFragment is opened, and roomFor fakes the
 * free space on every external files directory. download walks the server and map pickers and
 * returns the request given to DownloadManager; complete then does the download manager's part by
 * fetching the URI over HTTP, writing it to the destination and marking it successful. From there
 * the fragment's polling takes over and verifies the file, moves it into place and replaces the
 * tile provider. Other tests cover delete, cancel, a failed status, a hash mismatch, too little
 * space and an unreachable server.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.TileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;

/** Offline map download from the stand-in map server, its verification, errors and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HoldAloftSearchApp.class)
public class MapDownloadTest {
    /**
     * Rebuilt by openSettings before every test, together with settings.
     */
    private HoldAloftSearchActivity activity;
    private SettingsFragment settings;

    /**
     * The service host is written after the activity is built but before the settings screen
     * opens, so the server and map pickers already use the local server.
     */
    @Before
    public void openSettings() throws Exception {
        int port = localserver.LocalServer.start(0);
        activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        settings = SettingsScreenTest.open(activity);
    }

    /**
     * ShadowStatFs counts 4 KiB blocks, so 256 blocks make one megabyte: roomFor(a, 4096) reports
     * 1,048,576 blocks, about 4 GiB, as total, free and available on each directory.
     */
    private static void roomFor(HoldAloftSearchActivity activity, int megabytes) {
        for (File dir : ContextCompat.getExternalFilesDirs(activity, null)) {
            ShadowStatFs.registerStats(dir, megabytes * 256, megabytes * 256, megabytes * 256);
        }
    }

    /**
     * Dialogs with other titles are waited past; String.valueOf turns a missing title into "null",
     * so a dialog without a title never matches.
     */
    private static AlertDialog waitForDialog(String title) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The condition is checked before anything else, so a true condition returns at once;
     * otherwise each round drains the main looper and sleeps 20 ms until a 20 s wall-clock
     * deadline fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the first server and the given map version, and returns the request handed to DownloadManager. */
    private DownloadManager.Request download(String key, int version) throws Exception {
        settings.findPreference(key).performClick();
        shadowOf(waitForDialog("Select a server")).clickOnItem(0);
        shadowOf(waitForDialog("Select a map")).clickOnItem(version);
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(DownloadManager.class));
        // Both the single request and the fragment's progress dialog must exist before the request
        // is looked up.
        waitFor(() -> manager.getRequestCount() == 1 && settings.progressDialog != null);
        long id = 0;
        // The id the shadow gave the request is unknown, so ids are tried upward from 0; this only
        // ends because the wait above saw exactly one request.
        while (manager.getRequest(id) == null) {
            id++;
        }
        return manager.getRequest(id);
    }

    /** Does the platform's part: fetches the request's URI into its destination (with extra bytes if asked) and marks it done. */
    private static byte[] complete(DownloadManager.Request request, int extra) throws Exception {
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        byte[] served;
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            served = in.readAllBytes();
        }
        // copyOf pads with zero bytes, so extra = 1 writes one more byte than the server sent, and
        // the returned bytes are the unpadded ones the moved file is compared against.
        byte[] written = java.util.Arrays.copyOf(served, served.length + extra);
        Files.write(new File(shadow.getDestination().getPath()).toPath(), written);
        shadow.setTotalSize(written.length);
        shadow.setBytesSoFar(written.length);
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return served;
    }

    /**
     * A stale file in offlinemap/tmp has to be gone once the download starts, and map entry 1 must
     * point at the Japan file and a temporary destination named japantmp.
     */
    @Test
    public void downloadedMapIsVerifiedPutInPlaceAndDrawnThenDeleted() throws Exception {
        roomFor(activity, 4096);
        TileProvider before = HoldAloftSearchActivity.tileProvider;
        File stale = new File(ContextCompat.getExternalFilesDirs(activity, null)[0], "offlinemap/tmp/old.mbtiles");
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
        DownloadManager.Request request = download("downloadjapan", 1);
        assertFalse(stale.exists());
        assertTrue(shadowOf(request).getUri().getPath().endsWith("/2026-04/japan.mbtiles"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("offlinemap/tmp/japantmp.mbtiles"));
        byte[] served = complete(request, 0);
        waitForDialog("Success");
        assertArrayEquals(served, Files.readAllBytes(settings.japanFile.toPath()));
        assertFalse(settings.japanTmpFile.exists());
        assertEquals("Japan Only Map [DL OK]", String.valueOf(settings.japanPreference.getTitle()));
        // tileProvider is static; the wait ends once the fragment has put a new, non-null provider
        // in place of the one seen before the download.
        waitFor(() -> HoldAloftSearchActivity.tileProvider != before && HoldAloftSearchActivity.tileProvider != null);
        // The zoom 2 tile exists only in the downloaded Japan map, not in the bundled default map.
        assertNotSame(TileProvider.NO_TILE, HoldAloftSearchActivity.tileProvider.getTile(3, 1, 2));

        // The negative answer must keep the file; the positive one deletes it and drops "[DL OK]"
        // from the title.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settings.japanFile.exists());
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(settings.japanFile.exists());
        assertEquals("Japan Only Map", String.valueOf(settings.japanPreference.getTitle()));
    }

    /**
     * With the map already present, clicking its preference brings up a delete confirmation; the
     * looper is drained before pressing so the dialog exists and afterwards so the answer has been
     * handled.
     */
    private void answerDelete(int button) {
        settings.findPreference("downloadjapan").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The single padding byte makes the written file differ from what the server sent, so the map
     * is refused and never lands in worldFile.
     */
    @Test
    public void fileWhoseHashDiffersIsRefused() throws Exception {
        roomFor(activity, 4096);
        complete(download("downloadworld", 0), 1);
        waitForDialog("Failed");
        assertFalse(settings.worldFile.exists());
        assertEquals("All World Map", String.valueOf(settings.worldPreference.getTitle()));
    }

    @Test
    public void cancelRemovesTheDownload() throws Exception {
        roomFor(activity, 4096);
        download("downloadjapan", 0);
        settings.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings.progressDialog);
        DownloadManager manager = (DownloadManager) activity.getSystemService(DownloadManager.class);
        assertEquals(0, shadowOf(manager).getRequestCount());
        // a tick that comes after the removal finds no row and ends the polling
        java.util.Timer timer = new java.util.Timer();
        new DownloadProgressTask(0, 0, manager, null, timer).run();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new java.util.TimerTask() {
            public void run() {}
        }, 1));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        roomFor(activity, 4096);
        // Setting the status to failed is enough for the fragment's polling to report the failure,
        // close the progress dialog and leave no Japan file.
        shadowOf(download("downloadjapan", 0)).setStatus(DownloadManager.STATUS_FAILED);
        waitForDialog("Failed");
        assertNull(settings.progressDialog);
        assertFalse(settings.japanFile.exists());
    }

    @Test
    public void tooLittleSpaceAndUnreachableServerShowTheirErrors() throws Exception {
        // 1024 MB is too little room for the world map, so choosing it shows an error instead of a
        // request; port 1 is then expected to refuse connections, and that error appears already
        // after choosing a server.
        roomFor(activity, 1024);
        settings.findPreference("downloadworld").performClick();
        shadowOf(waitForDialog("Select a server")).clickOnItem(0);
        shadowOf(waitForDialog("Select a map")).clickOnItem(0);
        waitForDialog("Error!");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(ServiceHosts.KEY, "http://127.0.0.1:1").commit();
        settings.findPreference("downloadworld").performClick();
        shadowOf(waitForDialog("Select a server")).clickOnItem(0);
        waitForDialog("Error! Code:3");
    }
}

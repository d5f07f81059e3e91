/*
 * Exercises the settings screen hosted by the activity, through its preference click listeners and
 * the dialogs they raise. The open helper shows the screen and finds the settings fragment, and
 * answer() clicks a preference and one button of the dialog it raises. The tests check that erase
 * entries change their files only on the positive button, and that the map reset deletes three
 * cache files and finishes the activity. They also cover the store and about links, the privacy
 * form resetting the stored purpose consents, and both outcomes of the storage permission request.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.consent_sdk.zzc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The settings screen the activity hosts: erases on Yes only, map reset, links, privacy form, storage permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HoldAloftSearchApp.class)
public class SettingsScreenTest {
    /**
     * Each of these keys must have a click listener. The erase keys are checked in more detail
     * below.
     */
    private static final String[] KEYS = {"clearrireki", "clearfavpl", "clearfavsw", "clearurlsl", "help", "about",
            "otherapps", "resetmaps", "downloadjapan", "downloadworld", "resetgdpr"};

    static SettingsFragment open(HoldAloftSearchActivity activity) {
        activity.showSettings();
        // Idling the main looper lets the fragment transaction started by showSettings complete
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings screen");
    }

    private static String read(HoldAloftSearchActivity activity, String name) throws Exception {
        try (FileInputStream in = activity.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void answer(Preference preference, int button) {
        // The listener is called directly, not through performClick, and the dialog it shows is
        // taken as the latest alert dialog.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs whatever the button posted before the caller inspects files or finish state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyKeyHasAClickListenerAndErasingWaitsForYes() throws Exception {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        SettingsFragment settings = open(activity);
        for (String key : KEYS) {
            assertNotNull(key, settings.findPreference(key).getOnPreferenceClickListener());
        }
        String[][] erases = {{"clearrireki", "rireki.txt"}, {"clearfavpl", "favpl.txt"}, {"clearfavsw", "favsw.txt"}, {"clearurlsl", "urlsl.txt"}};
        for (String[] erase : erases) {
            // Mode 0 overwrites the file, so each round starts from the same content.
            try (FileOutputStream out = activity.openFileOutput(erase[1], 0)) {
                out.write("1,1,saved,".getBytes(StandardCharsets.UTF_8));
            }
            answer(settings.findPreference(erase[0]), DialogInterface.BUTTON_NEGATIVE);
            // The negative button must leave the file exactly as written.
            assertEquals(erase[0], "1,1,saved,", read(activity, erase[1]));
            answer(settings.findPreference(erase[0]), DialogInterface.BUTTON_POSITIVE);
            // The positive button must rewrite the file to the short content "1,0,", not delete
            // it.
            assertEquals(erase[0], "1,0,", read(activity, erase[1]));
        }
    }

    @Test
    public void resetMapsDeletesTheMapCachesAndEndsTheApp() throws Exception {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        SettingsFragment settings = open(activity);
        File[] caches = {activity.getFileStreamPath("_m_t"), activity.getFileStreamPath("DATA_Tiles3"), activity.getFileStreamPath("hasgmapreset.flg")};
        for (File cache : caches) {
            // createNewFile returns true only for a file that did not exist, so each cache file
            // starts absent.
            assertTrue(cache.createNewFile());
        }
        answer(settings.findPreference("resetmaps"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(caches[0].exists());
        assertFalse(activity.isFinishing());
        answer(settings.findPreference("resetmaps"), DialogInterface.BUTTON_POSITIVE);
        for (File cache : caches) {
            assertFalse(cache.getName(), cache.exists());
        }
        // On the positive answer, all three files are gone and the activity is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpAndOtherAppsOpenTheStoreAboutShowsTheVersion() {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        SettingsFragment settings = open(activity);
        settings.findPreference("help").performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help page is the store page for this app's own package id.
        assertTrue(help.getDataString(), help.getDataString().contains("details?id=" + activity.getPackageName()));
        settings.findPreference("otherapps").performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("store/search"));
        settings.findPreference("about").performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Version "));
    }

    @Test
    public void privacyFormAsksForConsentAgain() {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        // Lets the startup work posted by the activity run before the settings screen is opened.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = open(activity);
        // userConsents is a static field. It is set to false only for this click and restored in
        // the finally block, so a failure cannot change it for later tests.
        zzc.userConsents = false;
        try {
            settings.findPreference("resetgdpr").performClick();
        } finally {
            zzc.userConsents = true;
        }
        // The stored purpose consent string must be replaced, and the default "" means a missing
        // value fails the assertion too.
        assertEquals("00000000000", PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_PurposeConsents", ""));
    }

    @Test
    public void storagePermissionResultReachesTheSettings() {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        open(activity);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result, given with the request code the activity uses for storage, must end in
        // the toast.
        activity.onRequestPermissionsResult(3, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No permission of Storage.", ShadowToast.getTextOfLatestToast());
        // The permission is granted in the shadow application too, so any later check by the
        // activity agrees with the granted result.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(3, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Select a server", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

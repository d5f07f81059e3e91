package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The settings screen the activity hosts: its keys answer clicks, and the erase dialogs erase on Yes only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HoldAloftSearchApp.class)
public class SettingsScreenTest {
    private static final String[] KEYS = {"clearrireki", "clearfavpl", "clearfavsw", "clearurlsl", "help", "about",
            "otherapps", "resetmaps", "downloadjapan", "downloadworld", "resetgdpr"};

    private static SettingsFragment open(HoldAloftSearchActivity activity) {
        activity.showSettings();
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
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyKeyHasAClickListenerAndErasingWaitsForYes() throws Exception {
        HoldAloftSearchActivity activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        SettingsFragment settings = open(activity);
        for (String key : KEYS) {
            assertNotNull(key, settings.findPreference(key).getOnPreferenceClickListener());
        }
        for (String file : new String[]{"favpl.txt", "favsw.txt"}) {
            try (FileOutputStream out = activity.openFileOutput(file, 0)) {
                out.write("1,1,saved,".getBytes(StandardCharsets.UTF_8));
            }
        }
        answer(settings.findPreference("clearfavpl"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1,1,saved,", read(activity, "favpl.txt"));
        answer(settings.findPreference("clearfavpl"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1,0,", read(activity, "favpl.txt"));
        answer(settings.findPreference("clearfavsw"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1,1,saved,", read(activity, "favsw.txt"));
        answer(settings.findPreference("clearfavsw"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1,0,", read(activity, "favsw.txt"));
    }
}

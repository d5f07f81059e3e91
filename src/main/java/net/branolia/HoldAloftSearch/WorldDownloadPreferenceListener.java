package net.branolia.HoldAloftSearch;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

/**
 * Settings click that starts the world map download, asking for storage write permission first on
 * API 23 to 32.
 */
public final class WorldDownloadPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public WorldDownloadPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The world download is marked before storage work begins, so a permission result continues it.
        fragment.downloadJapanFirst = false;
        // Only API 23 to 32 need the runtime storage write permission
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 33) {
            fragment.startWorldDownload();
        } else if (ContextCompat.checkSelfPermission(SettingsFragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 3 is shared with the Japan listener; downloadJapanFirst, set above,
            // tells the result which download to continue.
            ActivityCompat.requestPermissions(SettingsFragment.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        } else {
            fragment.startWorldDownload();
        }
        return true;
    }
}

package net.branolia.HoldAloftSearch;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

/**
 * Settings click that starts the Japan map download. Where the platform requires it, storage write
 * permission is asked for first.
 */
public final class JapanDownloadPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment owner;

    public JapanDownloadPreferenceListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // downloadJapanFirst is set before the permission check so a later permission result can see
        // the request came from here.
        this.owner.downloadJapanFirst = true;
        // Only API 23 to 32 needs a runtime check for this permission; on others startJapanDownload runs
        // directly.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            // When permission is already granted, the download starts at once with no prompt.
            if (ContextCompat.checkSelfPermission(SettingsFragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                this.owner.startJapanDownload();
            } else {
                // Request code 3 must match the code handled in the permission result callback.
                ActivityCompat.requestPermissions(SettingsFragment.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
            }
        } else {
            this.owner.startJapanDownload();
        }
        // Returning true marks the click as handled.
        return true;
    }
}

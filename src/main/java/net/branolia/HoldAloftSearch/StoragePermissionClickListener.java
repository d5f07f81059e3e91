package net.branolia.HoldAloftSearch;

import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

public final class StoragePermissionClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public StoragePermissionClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        // This runs in save mode, as opposed to load mode, before storage work begins.
        settingsFragment.loadMode = false;
        // Only API 23 to 32 need the runtime storage write permission
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 33) {
            settingsFragment.startStorageTask();
        } else if (ContextCompat.checkSelfPermission(SettingsFragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(SettingsFragment.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        } else {
            settingsFragment.startStorageTask();
        }
    }
}

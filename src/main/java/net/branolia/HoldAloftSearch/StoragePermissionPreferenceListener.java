package net.branolia.HoldAloftSearch;

import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

public final class StoragePermissionPreferenceListener implements Preference.OnPreferenceClickListener {
    public final ActivityRunner owner;

    public StoragePermissionPreferenceListener(ActivityRunner activityRunner) {
        this.owner = activityRunner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // storageRequested is set before the permission check so a later permission result can see
        // the request came from here.
        this.owner.storageRequested = true;
        // Only API 23 to 32 needs a runtime check for this permission; on others writeStorage runs
        // directly.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(ActivityRunner.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.owner.writeStorage();
            } else {
                // Request code 3 must match the code handled in the permission result callback.
                ActivityCompat.requestPermissions(ActivityRunner.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
            }
        } else {
            this.owner.writeStorage();
        }
        return true;
    }
}

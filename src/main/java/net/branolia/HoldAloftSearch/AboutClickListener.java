/*
 * Shows the app's title and installed version in a dialog when the about entry in the settings is
 * clicked. It also holds a helper, shared with HelpClickListener, that opens a URL in the browser.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

/**
 * Settings "about": the app's name and version.
 */
public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public AboutClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Stays empty when the package info cannot be read, so the dialog then shows only the
        // label.
        String version = "";
        try {
            version = SettingsFragment.activity.getPackageManager()
                    .getPackageInfo(SettingsFragment.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // A title set on AdBannerManager wins; an empty one falls back to the app_name string.
        new AlertDialog.Builder(SettingsFragment.activity)
                .setTitle(AdBannerManager.appTitle.isEmpty() ? SettingsFragment.activity.getString(R.string.app_name) : AdBannerManager.appTitle)
                .setMessage((settings.japanese ? "バージョン " : "Version ") + version)
                .setPositiveButton("OK", null).show();
        // true tells the preference framework the click was handled.
        return true;
    }

    /** Opens a web page in the browser; a device without one shows nothing. */
    static boolean open(SettingsFragment settings, String url) {
        try {
            // Only ActivityNotFoundException is caught, so any other failure of startActivity
            // still propagates.
            SettingsFragment.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
        }
        // Always true, so a help click counts as handled whether or not a browser opened.
        return true;
    }
}

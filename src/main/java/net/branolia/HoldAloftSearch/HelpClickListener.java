/*
 * Opens this app's store page in the browser, in the settings' language, when the help entry is
 * clicked.
 */
package net.branolia.HoldAloftSearch;

import androidx.preference.Preference;

/**
 * Settings "help": opens this app's store page, which describes its use.
 */
public final class HelpClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public HelpClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The page language follows the settings' Japanese flag: ja when it is set, en otherwise.
        // open reports the click as handled even when no browser could open it.
        return AboutClickListener.open(settings, "https://play.google.com/store/apps/details?id="
                + SettingsFragment.activity.getPackageName() + (settings.japanese ? "&hl=ja" : "&hl=en"));
    }
}

package net.branolia.HoldAloftSearch;

import androidx.preference.Preference;

/**
 * Settings "otherapps": searches the store for the maker's apps by their package prefix.
 */
public final class OtherAppsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public OtherAppsClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Whatever AboutClickListener.open returns becomes the click's handled flag. The query q
        // is the package prefix.
        return AboutClickListener.open(settings, "https://play.google.com/store/search?q=net.branolia&c=apps");
    }
}

/*
 * Asks for confirmation, in the language of the settings, before SettingsFragment erases all
 * favourite places.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import androidx.preference.Preference;

/**
 * Settings "clearfavpl": asks before erasing all favourite places.
 */
public final class ClearFavPlacesListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public ClearFavPlacesListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean ja = settings.japanese;
        // Only Yes erases. No, or dismissing the dialog, leaves the places as they are.
        new AlertDialog.Builder(SettingsFragment.activity)
                .setTitle(ja ? "全消去しますか？" : "All erased?")
                .setMessage(ja ? "お気に入り場所を全消去します。本当に実行しますか？" : "Do you want to erase all favorite places? Are you sure?")
                .setPositiveButton(ja ? "はい" : "Yes", (dialog, which) -> SettingsFragment.resetFavPlaces())
                .setNegativeButton(ja ? "いいえ" : "No", null)
                .create().show();
        // true tells the preference framework the click was handled.
        return true;
    }
}

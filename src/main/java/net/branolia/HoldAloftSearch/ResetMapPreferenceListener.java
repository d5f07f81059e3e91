/*
 * Asks the user to confirm resetting the map settings and exiting the app when the preference is
 * clicked. The dialog is in Japanese when owner.japanese is set and in English otherwise.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import androidx.preference.Preference;

public final class ResetMapPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment owner;

    public ResetMapPreferenceListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (this.owner.japanese) {
            // ExitConfirmListener receives 1 for yes and 0 for no in the Japanese dialog, and 3
            // and 2 in the English one.
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("Mapリセットしますか？").setMessage("Map設定をリセットしてアプリを終了します。本当に実行しますか？").setPositiveButton("はい", new ExitConfirmListener(this, 1)).setNegativeButton("いいえ", new ExitConfirmListener(this, 0)).create().show();
        } else {
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("Map reset?").setMessage("Do you want to reset a map settings and app exit now? Are you sure?").setPositiveButton("Yes", new ExitConfirmListener(this, 3)).setNegativeButton("No", new ExitConfirmListener(this, 2)).create().show();
        }
        // Returning true marks the click as handled.
        return true;
    }
}

/*
 * Opens a confirmation dialog, in Japanese or English according to the settings fragment's
 * japanese flag, before erasing the URL-scheme launch history. The positive button carries choice
 * 1 or 3 and the negative 0 or 2, which EraseDialogListener maps to erase or do nothing.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import androidx.preference.Preference;

public final class UrlSchemeEraseClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public UrlSchemeEraseClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (this.settings.japanese) {
            // The dialog is built on the fragment's static activity field, so that field must be
            // set before a click arrives.
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("全消去しますか？")
                    .setMessage("URLスキーム起動履歴を全消去します。本当に実行しますか？")
                    .setPositiveButton("はい", new EraseDialogListener(this, 1))
                    .setNegativeButton("いいえ", new EraseDialogListener(this, 0)).create().show();
        } else {
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("All erased?")
                    .setMessage("Do you want to erase all histories of launching by URL scheme? Are you sure?")
                    .setPositiveButton("Yes", new EraseDialogListener(this, 3))
                    .setNegativeButton("No", new EraseDialogListener(this, 2)).create().show();
        }
        // Returning true marks the preference click as handled.
        return true;
    }
}

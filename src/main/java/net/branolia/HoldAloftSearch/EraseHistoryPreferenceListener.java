/*
 * Asks for confirmation before erasing the search history, in Japanese or English as the
 * fragment's japanese flag says, building the dialog on the static SettingsFragment.activity.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import androidx.preference.Preference;

public final class EraseHistoryPreferenceListener implements Preference.OnPreferenceClickListener
{
	public final SettingsFragment fragment;

	public EraseHistoryPreferenceListener(SettingsFragment settingsFragment) {
		this.fragment = settingsFragment;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
        if(fragment.japanese)
        {
            // Yes carries mode 1 and No mode 0; the English dialog below uses 3 and 2, which
            // EraseConfirmClickListener maps to the same reset and no-op.
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("全消去しますか？").setMessage("検索履歴を全消去します。本当に実行しますか？").setPositiveButton("はい", new EraseConfirmClickListener(this,1)).setNegativeButton("いいえ", new EraseConfirmClickListener(this,0)).create().show();
            return true;
        } else
        {
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("All erased?").setMessage("Do you want to erase all histories? Are you sure?").setPositiveButton("Yes", new EraseConfirmClickListener(this,3)).setNegativeButton("No", new EraseConfirmClickListener(this,2)).create().show();
        }
        // Returning true marks the click as handled.
        return true;
	}
}

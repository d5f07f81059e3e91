/*
 * Handles a button of the erase-history dialog: mode 1 and any unlisted mode reset the history
 * file, while modes 0 and 2 close the dialog leaving the history as it is.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class EraseConfirmClickListener implements DialogInterface.OnClickListener
{
	public final int mode;
	public final EraseHistoryPreferenceListener holder;
	public EraseConfirmClickListener(EraseHistoryPreferenceListener holder, int mode)
	{
		this.mode = mode;
		this.holder = holder;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(mode)
		{
		case 1:
			SettingsFragment.resetHistoryFile();
			return;
		case 2:
		case 0:
			return;
		default:
			SettingsFragment.resetHistoryFile();
			return;
		}
	}
}

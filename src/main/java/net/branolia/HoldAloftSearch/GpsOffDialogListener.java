package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/**
 * Dialog handler that either passes the choice to the activity or posts a task, depending on mode.
 */
public final class GpsOffDialogListener implements DialogInterface.OnClickListener
{
	public final int mode;
	public final HoldAloftSearchActivity activity;
	public GpsOffDialogListener(HoldAloftSearchActivity mapActivity, int mode)
	{
		this.mode = mode;
		this.activity = mapActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// Modes 1 and any unknown value call openLocationSettings directly; 0 and 2 post task codes
		// 15 and 17 to the UI thread.
		switch(mode)
		{
		case 1:
			// 1 and 3 are the OK codes of the "GPS is off" dialog in Japanese and English.
			activity.openLocationSettings();
			return;
		case 0:
			// 0 and 2 are that dialog's Cancel codes; the task gets this listener as its owner.
			activity.runOnUiThread(new HoldAloftTask(this,15));
			return;
		case 2:
			activity.runOnUiThread(new HoldAloftTask(this,17));
			return;
		default:
			activity.openLocationSettings();
			break;
		}
	}
}

/*
 * Dialog button listener built from SettingsDialogRunnable, with actionMode choosing the action: 0
 * and 2 do nothing, while 1 or any other value deletes the owner's japanFile, notifies
 * HoldAloftSearchActivity and refreshes the owner's label.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class JapanMapDeleteListener implements DialogInterface.OnClickListener
{
    public final SettingsDialogRunnable owner;

    public final int actionMode;

    public JapanMapDeleteListener(SettingsDialogRunnable owner0, int actionMode0)
    {
        actionMode = actionMode0;
        owner = owner0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (actionMode)
        {
          case 0:
            break;
          case 1:
            // File.delete reports failure by returning false rather than throwing, and the result
            // is not checked here, so the notification and label refresh run in both cases.
            owner.owner.japanFile.delete();
            HoldAloftSearchActivity.onMapFileDeleted();
            owner.owner.updateJapanLabel();
            break;
          case 2:
            break;
          default:
            owner.owner.japanFile.delete();
            HoldAloftSearchActivity.onMapFileDeleted();
            owner.owner.updateJapanLabel();
        }
    }
}

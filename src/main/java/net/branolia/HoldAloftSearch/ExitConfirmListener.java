/*
 * Dialog button listener created by ResetMapPreferenceListener, with exitMode choosing the action:
 * 0 and 2 do nothing, while 1 or any other value clears SettingsFragment's cache and finishes
 * SettingsFragment's activity.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class ExitConfirmListener implements DialogInterface.OnClickListener
{
    public final ResetMapPreferenceListener owner;

    public final int exitMode;

    public ExitConfirmListener(ResetMapPreferenceListener owner0, int exitMode0)
    {
        exitMode = exitMode0;
        owner = owner0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (exitMode)
        {
          case 0:
            break;
          case 1:
            // getClass only dereferences owner.owner, so a null there throws before the static
            // calls run.
            owner.owner.getClass();
            SettingsFragment.clearCache();
            SettingsFragment.activity.finish();
            break;
          case 2:
            break;
          default:
            owner.owner.getClass();
            SettingsFragment.clearCache();
            SettingsFragment.activity.finish();
        }
    }
}

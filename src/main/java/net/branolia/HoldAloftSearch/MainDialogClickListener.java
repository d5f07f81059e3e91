/*
 * Handles clicks on the activity's dialogs, with kind telling which dialog the listener was built
 * for. Depending on kind, a click does nothing, adds a favorite place at the last position,
 * reloads the map at a new stage, opens the system location settings, or marks the activity busy
 * and adds a search word from one of several sources. Kinds 0 to 28 are each handled, and any
 * other value finishes the app through finishAll. All state read and written lives on the activity
 * and its static flags.
 */
package net.branolia.HoldAloftSearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public final class MainDialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final HoldAloftSearchActivity activity;

    public MainDialogClickListener(HoldAloftSearchActivity activity, int kind)
    {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (this.kind)
        {
            // Kinds 0 and 2, like the odd kinds from 5 to 27, ignore the click whichever button
            // was pressed.
            case 0:
            case 2:
                break;
            case 1:
            case 3:
                // The favorite gets an empty name and the last known position. The which argument
                // is not checked, so any button of these dialogs adds it.
                activity.addFavoritePlace("", activity.lastLatitude, activity.lastLongitude);
                break;
            case 4:
                // The open dialog is dismissed and its reference cleared first, so activeDialog no
                // longer points at a dismissed dialog when refreshMap runs.
                Dialog activeDialog = activity.activeDialog;
                if (activeDialog != null)
                {
                    activeDialog.dismiss();
                    activity.activeDialog = null;
                    System.gc();
                }
                // "which" is the index of the chosen list item
                switch (activity.dialogStage)
                {
                    // At stage 0 only item 0 acts. It marks a reload pending, copies currentFlag
                    // into previousFlag and clears currentFlag, then picks stage 1 when offline or
                    // 0 when online, and saves the last position before refreshMap. For example,
                    // offline with item 0 moves stage 0 to 1.
                    case 0:
                        if (which == 0)
                        {
                            activity.pendingReload = true;
                            // SearchKeyListener reads previousFlag to route searches through a
                            // SearchAfterReloadTask, so it must be set before refreshMap runs.
                            HoldAloftSearchActivity.previousFlag = HoldAloftSearchActivity.currentFlag;
                            HoldAloftSearchActivity.currentFlag = false;

                            if (activity.offlineMode)
                            {
                                activity.dialogStage = 1;
                            } else
                            {
                                activity.dialogStage = 0;
                            }

                            activity.savedLatitude = activity.lastLatitude;
                            activity.savedLongitude = activity.lastLongitude;
                            activity.refreshMap();
                        }
                        break;
                    case 1:
                        // At stage 1, item 1 moves to stage 2 without saving the last position.
                        // Item 0 repeats the stage 0 reload, and other items do nothing.
                        if (which == 1)
                        {
                            activity.pendingReload = true;
                            HoldAloftSearchActivity.previousFlag = HoldAloftSearchActivity.currentFlag;
                            HoldAloftSearchActivity.currentFlag = false;
                            activity.dialogStage = 2;
                            activity.refreshMap();
                        } else if (which == 0)
                        {
                            activity.pendingReload = true;
                            HoldAloftSearchActivity.previousFlag = HoldAloftSearchActivity.currentFlag;
                            HoldAloftSearchActivity.currentFlag = false;

                            if (activity.offlineMode)
                            {
                                activity.dialogStage = 1;
                            } else
                            {
                                activity.dialogStage = 0;
                            }

                            activity.savedLatitude = activity.lastLatitude;
                            activity.savedLongitude = activity.lastLongitude;
                            activity.refreshMap();
                        }
                }
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
                break;
            case 26:
            case 28:
                try
                {
                    // A null intent is skipped by startActivitySafely. A device without this
                    // settings screen throws ActivityNotFoundException, which is swallowed, so the
                    // click then does nothing.
                    startActivitySafely(activity, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } catch (ActivityNotFoundException e)
                {
                }
                break;
            case 6:
            case 8:
                // busy is set before the word is added, and SearchKeyListener ignores every key
                // while busy is true.
                activity.busy = true;
                activity.addSearchBoxWord(activity.boxWordIndex);
                break;
            case 10:
            case 12:
            case 14:
            case 16:
                activity.busy = true;
                activity.addPresetWord(activity.listWordIndex);
                break;
            case 18:
            case 20:
                activity.busy = true;
                // This branch passes listWordIndex, the same index as kinds 10 to 16.
                activity.addHistoryWord(activity.listWordIndex);
                break;
            case 22:
            case 24:
                activity.busy = true;
                activity.addCategoryWord(activity.categoryWordIndex);
                break;
            default:
                // Any kind outside 0 to 28 ends the app through finishAll.
                activity.finishAll();
        }
    }

    /**
     * Logs the call through the SafeDK Logger and then starts the intent. A null intent returns
     * after logging, without starting anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}

/*
 * Handles a dialog button whose action is fixed by mode, since the which argument is ignored.
 * Modes 0 and 2 do nothing. Mode 1 and any other mode delete the owner's owner's japanFile, report
 * the deletion to HoldAloftSearchActivity and refresh the label.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/*
 * Dialog button handler; modes 0 and 2 do nothing, the others delete the file and refresh
 */
public final class PrimaryJapanMapDeleteListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final SettingsDialogRunnable owner;

    public PrimaryJapanMapDeleteListener(SettingsDialogRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                // The label is updated last, after the file is gone and the activity has been
                // told.
                owner.owner.japanFile.delete();
                HoldAloftSearchActivity.onMapFileDeleted();
                owner.owner.updateJapanLabel();
                break;
            }
            case 2: {
                break;
            }
            default: {
                owner.owner.japanFile.delete();
                HoldAloftSearchActivity.onMapFileDeleted();
                owner.owner.updateJapanLabel();
            }
        }
    }
}

/*
 * Dialog button handler that, depending on its type, deletes the map file held by a
 * SettingsDialogRunnable's owner, then notifies the activity and refreshes the owner's label.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class DeleteMapClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final SettingsDialogRunnable r;

    public DeleteMapClickListener(final SettingsDialogRunnable r, final int type) {
        this.type = type;
        this.r = r;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0 and 2 leave the file alone, and type 1 and any other value delete it. The
        // default branch has no break and falls into case 2, whose return ends the method. The
        // pressed button index is not read.
        switch (type) {
            case 0:
                break;
            case 1:
                r.owner.japanFile.delete();
                HoldAloftSearchActivity.onMapFileDeleted();
                r.owner.updateJapanLabel();
                break;
            default:
                r.owner.japanFile.delete();
                HoldAloftSearchActivity.onMapFileDeleted();
                r.owner.updateJapanLabel();
            case 2:
                return;
        }
    }

}

/*
 * Handles the answer to the world map delete prompt. Codes 0 and 2 are the no buttons and do
 * nothing. Any other code deletes owner.worldFile, tells the activity the map file is gone, and
 * then updates the world label.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class WorldMapDeleteListener implements android.content.DialogInterface.OnClickListener {
    public final int which;
    public final SettingsDialogRunnable runnable;

    public WorldMapDeleteListener(SettingsDialogRunnable settingsDialogRunnable, int i) {
        this.which = i;
        this.runnable = settingsDialogRunnable;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
            case 2:
                return;
            default:
                // The result of delete is not checked, so the next two steps run either way.
                this.runnable.owner.worldFile.delete();
                HoldAloftSearchActivity.onMapFileDeleted();
                this.runnable.owner.updateWorldLabel();
                return;
        }
    }
}

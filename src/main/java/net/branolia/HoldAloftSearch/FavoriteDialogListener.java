/*
 * Handles the Yes and No buttons of the favorite-place dialog built by MapLongClickListener.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final MapLongClickListener owner;
    public final int mode;

    public FavoriteDialogListener(MapLongClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 1 and 3 are the Yes buttons of the Japanese and English dialogs and save the
        // point. Modes 0 and 2 are No and do nothing, and any unlisted mode also saves.
        switch (this.mode) {
            case 0: {
                return;
            }
            case 1: {
                HoldAloftSearchActivity activity = owner.activity;
                // The coordinates come from the activity fields set by the long click, not from
                // the dialog.
                activity.addFavoritePlace("", activity.longClickLatitude, activity.longClickLongitude);
                return;
            }
            case 2: {
                return;
            }
            default: {
                HoldAloftSearchActivity activity = owner.activity;
                activity.addFavoritePlace("", activity.longClickLatitude,
                        activity.longClickLongitude);
            }
        }
    }
}

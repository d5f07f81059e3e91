package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/**
 * Yes/No of the "erase all favourite search words" dialog: 1 and 3 (Yes) erase, 0 and 2 do
 * nothing.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final ClearFavoritesClickListener owner;
    public final int choice;

    public DialogChoiceListener(ClearFavoritesClickListener owner, int choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the codes 1 and 3 erase; the pressed button (which) is not read, the code fixed at
        // construction decides.
        if (choice == 1 || choice == 3) {
            SettingsFragment.resetFavSwitches();
        }
    }
}

/*
 * Handles the buttons of the URL-scheme history erase dialog: choice 1 and any value other than 0,
 * 1 and 2 (the English Yes passes 3) call SettingsFragment.resetUrlSlots, while 0 and 2 do nothing
 * and the dialog simply closes.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class EraseDialogListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final UrlSchemeEraseClickListener owner;

    public EraseDialogListener(UrlSchemeEraseClickListener owner, int choice) {
        this.choice = choice;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.choice) {
            case 0: {
                break;
            }
            case 1: {
                SettingsFragment.resetUrlSlots();

                break;
            }
            case 2: {
                break;
            }
            default: {
                SettingsFragment.resetUrlSlots();
            }
        }
    }
}

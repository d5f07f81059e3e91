package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/**
 * Cancelling the "getting address" dialog drops the lookup's result: AddressUpdateTask then shows
 * nothing.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final HoldAloftSearchTask task;

    public ProgressCancelListener(HoldAloftSearchTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The lookup keeps running. Only the dialog reference is dropped, and that makes its
        // result go unused.
        task.activity.addressProgressDialog = null;
    }
}

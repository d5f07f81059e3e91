/*
 * Carries one of two UI steps of a HoldAloftSearchTask's address lookup, chosen by step and
 * applied to that task's activity.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

/**
 * UI steps of the address lookup: 0 closes the "getting address" dialog, 1 shows the address
 * found (unless the lookup was cancelled).
 */
public final class AddressUpdateTask implements Runnable {
    public final HoldAloftSearchTask task;
    public final int step;

    public AddressUpdateTask(HoldAloftSearchTask task, int step) {
        this.task = task;
        this.step = step;
    }

    @Override
    public final void run() {
        HoldAloftSearchActivity activity = task.activity;
        if (step == 0) {
            // Step 0 only dismisses the dialog and leaves the field set, so step 1 still sees the
            // lookup as not cancelled.
            if (activity.addressProgressDialog != null) {
                activity.addressProgressDialog.dismiss();
            }
            return;
        }
        // A null dialog means the lookup was cancelled or already reported, so nothing is shown.
        if (activity.addressProgressDialog == null) {
            return;
        }
        // Cleared first, so a second step 1 shows nothing.
        activity.addressProgressDialog = null;
        // A null or empty address shows the "could not get" message instead.
        boolean found = activity.addressText != null && activity.addressText.length() > 0;
        new AlertDialog.Builder(activity)
                .setTitle(activity.isJapanese ? "住所" : "Address")
                .setMessage(found ? activity.addressText : (activity.isJapanese ? "住所を取得できませんでした。" : "Could not get the address."))
                .setPositiveButton("OK", null).show();
    }
}

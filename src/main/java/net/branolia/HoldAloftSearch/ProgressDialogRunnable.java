/*
 * Shows or dismisses the activity's page-loading spinner for a SearchWebViewClient, depending on
 * mode: 0 shows it and any other mode dismisses it.
 */
package net.branolia.HoldAloftSearch;

import android.app.Dialog;
import android.app.ProgressDialog;

public final class ProgressDialogRunnable implements Runnable {
    public final SearchWebViewClient owner;
    public final int mode;

    public ProgressDialogRunnable(SearchWebViewClient owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // A dialog is created only when none exists, so repeated show requests do not
                // stack spinners.
                if (owner.activity.pageLoadingDialog == null) {
                    owner.activity.pageLoadingDialog = new ProgressDialog(owner.activity);
                    if (owner.activity.isJapanese) {
                        owner.activity.pageLoadingDialog.setMessage("ページ読み込み中...");
                    } else {
                        owner.activity.pageLoadingDialog.setMessage("Loading a page...");
                    }
                    owner.activity.pageLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    owner.activity.pageLoadingDialog.show();
                }
                return;
            }
            default: {
                // Dismissal also depends on the client's own mode, so a client whose mode is 0
                // never removes the spinner here.
                if (owner.mode != 0) {
                    Dialog dialog = owner.activity.pageLoadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        // Cleared so the next show request builds a new dialog.
                        owner.activity.pageLoadingDialog = null;
                        System.gc();
                    }
                }
            }
        }
    }
}

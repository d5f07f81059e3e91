/*
 * Routes dialog button clicks by a numeric code fixed at construction, casting the stored Runnable
 * to the type that code expects. Codes 0 and 1 call onDialogAction on the activity held by a
 * UiActionTask. Codes 2 and 4 cancel a running download, stop its timer, close the dialog and
 * dismiss the server fragment's progress dialog. Code 3 and any other code start a MapDownloadTask
 * on a new thread. A code paired with the wrong Runnable type fails with a ClassCastException.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
    public final int code;
    public final Runnable action;

    public DialogClickRouter(Runnable action, int code) {
        this.code = code;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.code;
        Runnable runnable = this.action;
        switch (i) {
            case 0:
                ((HoldAloftSearchActivity) ((UiActionTask) runnable).holder).onDialogAction();
                return;

            case 1:
                ((HoldAloftSearchActivity) ((UiActionTask) runnable).holder).onDialogAction();
                return;

            case 2: {
                // Cancel the running download and close its dialog
                DownloadProgressRunnable progress = (DownloadProgressRunnable)runnable;

                progress.downloadManager.remove(progress.downloadId);

                // The timer is cancelled after the download is removed so it stops firing for a
                // download that no longer exists.
                progress.timer.cancel();

                dialog.cancel();

                // Walks back from the download task to the router that started it, through its
                // MapListDialogRunnable and ServerChoiceListener, to reach the fragment owning the
                // progress dialog; the field is nulled after dismiss so a later check sees no
                // dialog.
                final DialogInterface.OnClickListener holder = ((MapDownloadTask) progress.task).holder;

                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog != null) {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog.dismiss();

                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog = null;
                }

                break;
            }
            case 3: {
                // The clicked position in which is passed on with a third argument of 0, versus 2
                // in the default branch; the download runs off the UI thread.
                final MapDownloadTask downloadTask = new MapDownloadTask(this, which, 0);

                new Thread(downloadTask).start();

                break;
            }
            case 4: {
                // Cancel the running download and close its dialog
                DownloadProgressRunnable progress = (DownloadProgressRunnable)runnable;

                progress.downloadManager.remove(progress.downloadId);

                progress.timer.cancel();

                dialog.cancel();

                final DialogInterface.OnClickListener holder = ((MapDownloadTask) progress.task).holder;

                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog != null) {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog.dismiss();

                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) holder).action).task.holder).fragment.progressDialog = null;
                }

                break;
            }
            default: {
                final MapDownloadTask downloadTask = new MapDownloadTask(this, which, 2);

                new Thread(downloadTask).start();
            }
        }
    }
}

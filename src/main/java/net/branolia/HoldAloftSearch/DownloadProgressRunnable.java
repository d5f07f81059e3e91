/*
 * Builds and shows the modal download progress dialog for the settings fragment, reached through
 * the map download task. It replaces any dialog already stored on the fragment. The dialog has a
 * horizontal bar, a localized message and a Cancel button. The bar starts with maximum 1 and
 * progress 0. ProgressTimerTask later sets the maximum and advances the bar in megabytes through
 * the same fragment field, so this runnable has to run first for those updates to reach this
 * dialog.
 */
package net.branolia.HoldAloftSearch;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.Timer;

public final class DownloadProgressRunnable implements Runnable {

    /**
     * 0 gives the Cancel button router kind 2; any other value gives kind 4.
     */
    public final int kind;

    public final Timer timer;

    public final long downloadId;

    public final DownloadManager downloadManager;

    public final Runnable task;

    /**
     * i becomes kind and j becomes downloadId; the manager, timer and id are kept on the instance,
     * while run() reads only kind and task.
     */
    public DownloadProgressRunnable(int i, long j, DownloadManager downloadManager, Runnable runnable, Timer timer) {
        this.kind = i;
        this.task = runnable;
        this.downloadManager = downloadManager;
        this.downloadId = j;
        this.timer = timer;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Runnable runnable = this.task;
        switch (i) {
            case 0:
                // task must be a MapDownloadTask whose holder is a DialogClickRouter whose action
                // is a MapListDialogRunnable. Following that chain to the ServerChoiceListener
                // reaches the SettingsFragment that owns progressDialog, and any other shape
                // throws ClassCastException.
                MapDownloadTask mapDownloadTask = (MapDownloadTask) runnable;
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) mapDownloadTask.holder).action).task.holder).fragment.progressDialog = new ProgressDialog(SettingsFragment.activity);
                DialogInterface.OnClickListener onClickListener = mapDownloadTask.holder;
                DialogClickRouter router = (DialogClickRouter) onClickListener;
                // The fragment's japanese flag picks the message language; the Cancel label stays
                // English either way.
                if (((ServerChoiceListener) ((MapListDialogRunnable) router.action).task.holder).fragment.japanese) {
                    ((ServerChoiceListener) ((MapListDialogRunnable) router.action).task.holder).fragment.progressDialog.setMessage("ダウンロード中...");
                } else {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setMessage("Now Downloading...");
                }
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setIndeterminate(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.incrementProgressBy(0);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setCancelable(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setCanceledOnTouchOutside(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setMax(1);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setProgress(0);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogClickRouter(this, 2));
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener).action).task.holder).fragment.progressDialog.show();
                return;
            // Reached for any kind other than 0; the steps match case 0 except for the Cancel
            // router kind.
            default:
                MapDownloadTask mapDownloadTask2 = (MapDownloadTask) runnable;
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) mapDownloadTask2.holder).action).task.holder).fragment.progressDialog = new ProgressDialog(SettingsFragment.activity);
                DialogInterface.OnClickListener onClickListener2 = mapDownloadTask2.holder;
                DialogClickRouter router2 = (DialogClickRouter) onClickListener2;
                if (((ServerChoiceListener) ((MapListDialogRunnable) router2.action).task.holder).fragment.japanese) {
                    ((ServerChoiceListener) ((MapListDialogRunnable) router2.action).task.holder).fragment.progressDialog.setMessage("ダウンロード中...");
                } else {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setMessage("Now Downloading...");
                }
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setIndeterminate(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.incrementProgressBy(0);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setCancelable(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setCanceledOnTouchOutside(false);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setMax(1);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setProgress(0);
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogClickRouter(this, 4));
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) onClickListener2).action).task.holder).fragment.progressDialog.show();
                return;
        }
    }
}

/*
 * Sizes a download progress dialog from a byte total, reaching the settings fragment through a
 * cast chain rooted at a DownloadProgressTask.
 */
package net.branolia.HoldAloftSearch;

import java.util.TimerTask;

public final class ProgressMaxTask implements Runnable {

    public final int type;
    public final TimerTask task;
    /**
     * totalBytes is divided by 1000 twice in long arithmetic before the int cast. So 2,500,000
     * bytes gives 2, and anything under 1,000,000 gives 0.
     */
    public final long totalBytes;

    public ProgressMaxTask(TimerTask task, long totalBytes, int type) {
        this.type = type;
        this.task = task;
        this.totalBytes = totalBytes;
    }

    // Sets the progress maximum in millions of bytes
    @Override
    public final void run() {
        // Both branches do the same work, so type does not change the result.
        switch (type) {
            case 0:
                // A total under one million bytes leaves the dialog untouched. The same count goes
                // to setMax and to SettingsFragment.animateProgress. Any exception, such as a
                // broken cast chain or a null progressDialog, is swallowed.
                if ((int) (totalBytes / 1000 / 1000) > 0) {
                    try {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) task).onComplete).holder).action).task.holder).fragment.progressDialog
                                .setMax((int) (totalBytes / 1000 / 1000));
                        SettingsFragment.animateProgress(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) task).onComplete).holder).action).task.holder).fragment,
                                (int) (totalBytes / 1000 / 1000));
                    } catch (Exception ex) {
                    }
                }
                return;
            default:
                if ((int) (totalBytes / 1000 / 1000) > 0) {
                    try {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) task).onComplete).holder).action).task.holder).fragment.progressDialog
                                .setMax((int) (totalBytes / 1000 / 1000));
                        SettingsFragment.animateProgress(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) task).onComplete).holder).action).task.holder).fragment,
                                (int) (totalBytes / 1000 / 1000));
                    } catch (Exception ex) {
                    }
                }
                return;
        }
    }

}

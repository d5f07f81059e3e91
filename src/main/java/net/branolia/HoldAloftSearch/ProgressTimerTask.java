/*
 * Applies one download progress sample to the settings fragment's progress dialog, counting in
 * whole megabytes of 1,000,000 bytes. Both branches do the same work. They set the dialog's
 * maximum to the total size when that is at least 1 MB, then pass the downloaded megabytes to
 * SettingsFragment.animateProgress.
 */
package net.branolia.HoldAloftSearch;

import java.util.TimerTask;

public final class ProgressTimerTask implements Runnable {

    public final int kind;

    public final long totalSize;

    public final TimerTask timerTask;

    public final long downloadedSize;

    public ProgressTimerTask(TimerTask timerTask, long j, long j2, int i) {
        this.kind = i;
        this.timerTask = timerTask;
        this.totalSize = j;
        this.downloadedSize = j2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = -1;
                try {
                    // For example, 2,500,000,000 total and 750,000,000 downloaded bytes give a
                    // maximum of 2500 and progress 750. A total below 1,000,000 leaves the maximum
                    // as it was set before.
                    if (((int) (this.totalSize / 1000000)) > 0) {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.timerTask).onComplete).holder).action).task.holder).fragment.progressDialog.setMax((int) (this.totalSize / 1000000));
                    }
                    i = (int) (this.downloadedSize / 1000000);
                } catch (Exception e) {
                }
                // -1 remains only if something in the try block threw, in which case no progress
                // is animated.
                if (i != -1) {
                    SettingsFragment.animateProgress(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.timerTask).onComplete).holder).action).task.holder).fragment, i);
                    return;
                }
                return;
            default:
                int i2 = -1;
                try {
                    if (((int) (this.totalSize / 1000000)) > 0) {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.timerTask).onComplete).holder).action).task.holder).fragment.progressDialog.setMax((int) (this.totalSize / 1000000));
                    }
                    i2 = (int) (this.downloadedSize / 1000000);
                } catch (Exception e) {
                }
                if (i2 != -1) {
                    SettingsFragment.animateProgress(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.timerTask).onComplete).holder).action).task.holder).fragment, i2);
                    return;
                }
                return;
        }
    }
}

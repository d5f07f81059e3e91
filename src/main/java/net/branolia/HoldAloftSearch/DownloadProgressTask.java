/*
 * Polls one DownloadManager download each time the Timer runs this task, and passes the bytes
 * downloaded so far and the total to the settings screen on its UI thread. When the status is
 * successful it also posts the full-progress update. On success or failure it starts a
 * HoldAloftTask on a new thread and cancels the Timer, which ends the polling. The mode only
 * selects the codes passed on: 0 and 22 for mode 0, 1 and 23 for any other mode.
 */
package net.branolia.HoldAloftSearch;

import android.app.DownloadManager;
import android.database.Cursor;

import java.util.Timer;
import java.util.TimerTask;

/*
 * Polls a download, reports its progress on the UI thread and stops the timer once it has finished
 */
public final class DownloadProgressTask extends TimerTask {

    public final int mode;

    public final Runnable onComplete;

    public final long downloadId;

    public final DownloadManager downloadManager;

    /**
     * The Timer that schedules this task. Cancelling it stops further runs while the current run
     * completes, so the cursor is still closed after the cancel.
     */
    public final Timer timer;

    public DownloadProgressTask(
            int mode,
            long downloadId,
            DownloadManager downloadManager,
            Runnable onComplete,
            Timer timer
    ) {
        this.mode = mode;
        this.onComplete = onComplete;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.timer = timer;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // The query filters on downloadId, so the cursor holds at most one row.
                Cursor c = downloadManager.query(query);
                // No row: the download was removed or cancelled, so polling ends.
                if (!c.moveToFirst()) {
                    timer.cancel();
                    c.close();
                    return;
                }
                Cursor finalCursor = c;
                long bytesDownloaded = finalCursor.getLong(finalCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long bytesTotal = finalCursor.getLong(finalCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Progress goes through SettingsFragment.activity.runOnUiThread because this
                // method runs on the Timer's thread, not on the UI thread.
                SettingsFragment.activity.runOnUiThread(new ProgressTimerTask(this, bytesTotal, bytesDownloaded, 0));
                if (finalCursor.getInt(finalCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    SettingsFragment.activity.runOnUiThread(new ProgressMaxTask(this, bytesTotal, 0));
                    // HoldAloftTask gets its own thread, so its work runs outside both the Timer
                    // thread and the UI thread.
                    new Thread(new HoldAloftTask(this, 22)).start();
                    timer.cancel();
                    finalCursor.close();
                    return;
                }
                // A failed download ends the polling too; the same check then finds the file
                // missing or wrong and reports the failure.
                if (finalCursor.getInt(finalCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    new Thread(new HoldAloftTask(this, 22)).start();
                    timer.cancel();
                }
                finalCursor.close();
                return;
            }

            // Same steps as mode 0 with codes 1 and 23. A status other than successful or failed,
            // such as pending or running, leaves the Timer running for the next tick.
            default: {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if (!c.moveToFirst()) {
                    timer.cancel();
                    c.close();
                    return;
                }
                Cursor finalCursor = c;
                long bytesDownloaded = c.getLong(finalCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long bytesTotal = c.getLong(finalCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                SettingsFragment.activity.runOnUiThread(new ProgressTimerTask(this, bytesTotal, bytesDownloaded, 1));
                if (c.getInt(finalCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    SettingsFragment.activity.runOnUiThread(new ProgressMaxTask(this, bytesTotal, 1));
                    new Thread(new HoldAloftTask(this, 23)).start();
                    timer.cancel();
                } else if (c.getInt(finalCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    new Thread(new HoldAloftTask(this, 23)).start();
                    timer.cancel();
                }
                finalCursor.close();
                break;
            }
        }
    }
}

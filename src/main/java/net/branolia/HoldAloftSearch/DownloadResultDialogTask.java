/*
 * Reports map-download progress and results on the settings screen, with the branch chosen by
 * type. Type 0 switches the progress dialog to a verifying message, 1 reloads the map, 2 shows a
 * success alert, and 3, 4 and any other value show the same failure alert. Every branch reaches
 * the settings fragment by casting through r.target, which must be a DownloadProgressTask, then
 * its completion task, dialog router, list runnable and server-choice listener.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.video.DialogBuilderUtils;

public final class DownloadResultDialogTask implements Runnable {

    public final int type;
    /**
     * Only r.target is read, as the root of the cast chain.
     */
    public final HoldAloftTask r;

    public DownloadResultDialogTask(final HoldAloftTask r, final int type) {
        this.type = type;
        this.r = r;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // All branches reach the fragment through the same cast chain from r.target. A
                // broken link throws a ClassCastException.
                DialogInterface.OnClickListener listener = ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder;
                // A small file is verified, and its dialog closed, before this runs.
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listener).action).task.holder).fragment.progressDialog == null) return;
                // The fragment's japanese flag picks the language of every message here. Case 0
                // changes only the dialog text and leaves its progress value as it is.
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listener).action).task.holder).fragment.japanese) {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listener).action).task.holder).fragment.progressDialog
                            .setMessage("ベリファイ中...");
                } else {
                    ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listener).action).task.holder).fragment.progressDialog
                            .setMessage("Verifying...");
                }
                return;
            }
            case 1:
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder).action).task.holder).fragment.reloadMap();
                // The fragment reloads first, then the activity-wide static reload runs.
                HoldAloftSearchActivity.reloadMapData();
                return;
            case 2:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder).action).task.holder).fragment.japanese) {
                    // The alert is built on SettingsFragment's static activity, not on the
                    // fragment reached through the chain, so that static field must be set when
                    // this runs. A broken chain throws before any dialog appears.
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "成功", "地図のダウンロードに成功しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Success", "\nThe map has been downloaded successfully.", "OK", null);
                }
                return;
            // Cases 3, 4 and default show identical failure text, so any type above 2 produces the
            // same alert.
            case 3:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder).action).task.holder).fragment.japanese) {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
            case 4:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder).action).task.holder).fragment.japanese) {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
            default:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.target).onComplete).holder).action).task.holder).fragment.japanese) {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
        }
    }

}

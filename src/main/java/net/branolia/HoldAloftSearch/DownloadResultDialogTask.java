package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dialogs.DialogBuilderUtils;

/**
 * Posts download status to the settings fragment. Type 0 sets the verifying message, type 1
 * finishes the download, type 2 shows success, and every other type shows failure.
 */
public final class DownloadResultDialogTask implements Runnable {

    public final int type;
    public final HoldAloftTask r;

    public DownloadResultDialogTask(final HoldAloftTask r, final int type) {
        this.type = type;
        this.r = r;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // All branches reach the fragment through the same cast chain from r.owner. A
                // broken link throws a ClassCastException.
                DialogInterface.OnClickListener listener = ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener;
                if (((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) listener).owner).downloadTask).listener).fragment.japanese) {
                    ((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) listener).owner).downloadTask).listener).fragment.progressDialog
                            .setMessage("ベリファイ中...");
                } else {
                    ((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) listener).owner).downloadTask).listener).fragment.progressDialog
                            .setMessage("Verifying...");
                }
                return;
            }
            case 1:
                ((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener).owner).downloadTask).listener).fragment.finishDownload();
                // The fragment finishes its download before the activity is notified.
                HoldAloftSearchActivity.reloadMapData();
                return;
            case 2:
                if (((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener).owner).downloadTask).listener).fragment.japanese) {
                    // Dialogs are built on SettingsFragment.activity, not on the fragment found
                    // through the chain.
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "成功", "地図のダウンロードに成功しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "Success", "\nThe map has been downloaded successfully.", "OK", null);
                }
                return;
            case 3:
                if (((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener).owner).downloadTask).listener).fragment.japanese) {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
            case 4:
                if (((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener).owner).downloadTask).listener).fragment.japanese) {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
            default:
                if (((DownloadConfirmListener) ((MapDownloadTask) ((DownloadRunner) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) r.owner).downloadTask).listener).owner).downloadTask).listener).fragment.japanese) {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "失敗", "地図のダウンロードに失敗しました。", "OK", null);
                } else {
                    DialogBuilderUtils.showMessage(new AlertDialog.Builder(SettingsFragment.activity), "Failed", "Failed to download the map.", "OK", null);
                }
                return;
        }
    }

}

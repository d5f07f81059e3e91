/*
 * Turns a map-download outcome code into UI feedback: code 0 changes the progress dialog's message
 * to a verifying notice, code 1 reloads map data, code 2 shows a success alert, and any other code
 * shows a failure alert. Every branch reaches the shared settings object through the same chain of
 * casts, starting from the owner's target, its onComplete task and that task's holder. The
 * settings' japanese flag picks the Japanese or English text. Alerts are built on the static
 * SettingsFragment.activity, so that must be set before run is called.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.video.DialogBuilderUtils;

public final class DownloadDialogTask implements Runnable {
    /**
     * Chooses the branch in run: 0 verifying, 1 reload, 2 success, 3 or anything else failure.
     */
    public final int code;
    /**
     * Its target must be a DownloadProgressTask whose onComplete is a MapDownloadTask, or run
     * throws ClassCastException.
     */
    public final HoldAloftTask owner;

    public DownloadDialogTask(HoldAloftTask owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int c = this.code;
        HoldAloftTask task = this.owner;

        if (c == 0) {
            // Each link in this cast chain has a fixed type: holder as DialogClickRouter, its
            // action as MapListDialogRunnable, and that task's holder as ServerChoiceListener. Any
            // other type there throws a ClassCastException.
            MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

            DialogInterface.OnClickListener listenerRef = ref.holder;
            // A small file is verified, and its dialog closed, before this runs.
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.progressDialog == null) return;
            // Only the dialog's message text changes here; the dialog stays open.
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.japanese) {
                CharSequence message = "ベリファイ中...";
                ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.progressDialog.setMessage(message);
                return;
            }
            CharSequence message = "Verifying...";
            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.progressDialog.setMessage(message);
            return;
        }

        if (c == 1) {
            MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

            DialogInterface.OnClickListener listenerRef = ref.holder;
            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.reloadMap();

            // Reloads the settings' map first, then the activity's static map data.
            HoldAloftSearchActivity.reloadMapData();
            return;
        }

        if (c == 2) {
            MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

            DialogInterface.OnClickListener listenerRef = ref.holder;
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.japanese) {
                String title = "成功";
                // A null listener is passed for the OK button.
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "地図のダウンロードに成功しました。", "OK", null);
                return;
            }
            String title = "Success";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "\nThe map has been downloaded successfully.", "OK",
                    null);
            return;
        }

        if (c == 3) {
            MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

            DialogInterface.OnClickListener listenerRef = ref.holder;
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.japanese) {
                String title = "失敗";
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "地図のダウンロードに失敗しました。", "OK", null);
                return;
            }
            String title = "Failed";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "Failed to download the map.", "OK", null);
            return;
        }

        // Codes 3 and 4 show the same failure text as the fall-through case below.
        if (c == 4) {
            MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

            DialogInterface.OnClickListener listenerRef = ref.holder;
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.japanese) {
                String title = "失敗";
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "地図のダウンロードに失敗しました。", "OK", null);
                return;
            }
            String title = "Failed";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "Failed to download the map.", "OK", null);
            return;
        }

        // Any code not handled above, including negative values, ends here with the failure alert.
        MapDownloadTask ref = ((MapDownloadTask) ((DownloadProgressTask) task.target).onComplete);

        DialogInterface.OnClickListener listenerRef = ref.holder;
        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) listenerRef).action).task.holder).settings.japanese) {
            String title = "失敗";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "地図のダウンロードに失敗しました。", "OK", null);
            return;
        }
        String title = "Failed";
        DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "Failed to download the map.", "OK", null);
    }
}

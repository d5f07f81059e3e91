/*
 * Shows an error alert on SettingsFragment.activity, chosen by code. Code 0 and code 1 report a
 * missing server map file, labelled -6 and -5. Any other code reports too little storage space.
 * The settings' japanese flag, reached through the owner's holder chain, picks the language.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import app.video.DialogBuilderUtils;

public final class ErrorDialogTask implements Runnable {
    public final int code;
    /**
     * Its holder must be a DialogClickRouter whose action is a MapListDialogRunnable, and whose
     * task's holder is a ServerChoiceListener; any other type throws ClassCastException.
     */
    public final MapDownloadTask owner;

    public ErrorDialogTask(MapDownloadTask owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (code == 0) {
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) owner.holder).action).task.holder).settings.japanese) {
                String title = "エラー Code:-6";
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "サーバに地図ファイルがありませんでした。しばらくたってからアクセスしてみてください。", "OK", null);
                return;
            }
            String title = "Error! Code:-6";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "Server map file not found error! Please access later.", "OK", null);
            return;
        }

        if (code == 1) {
            if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) owner.holder).action).task.holder).settings.japanese) {
                String title = "エラー Code:-5";
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "サーバに地図ファイルがありませんでした。しばらくたってからアクセスしてみてください。", "OK", null);
                return;
            }
            String title = "Error! Code:-5";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "Server map file not found error! Please access later.", "OK", null);
            return;
        }

        // Any code other than 0 or 1, including negative values, reports the storage shortage.
        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) owner.holder).action).task.holder).settings.japanese) {
            String title = "エラー";
            DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "ストレージの残り容量が足りません。ダウンロードできませんでした。", "OK", null);
            return;
        }
        String title = "Error!";
        DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), title, "There is not enough storage space left. Could not download.", "OK", null);
    }
}

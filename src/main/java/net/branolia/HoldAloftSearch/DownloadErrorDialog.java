/*
 * Shows an error dialog for a failed map download, choosing Japanese or English text from the
 * settings reached through the task's holder chain. MapDownloadTask posts it to the UI thread.
 * Codes 0 and 1 show the same missing-file message and differ only in the number in the title, -6
 * and -5. Any other code shows a not-enough-storage message.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import app.video.DialogBuilderUtils;

public final class DownloadErrorDialog implements Runnable
{
    public final int code;
    public final MapDownloadTask task;

    public DownloadErrorDialog(MapDownloadTask task, int code)
    {
        super();
        this.code = code;
        this.task = task;
    }

    @Override
    public void run()
    {
        switch (this.code)
        {
            case 0:
                // The settings are reached by casting task.holder to DialogClickRouter, its action
                // to MapListDialogRunnable, and that runnable's task holder to
                // ServerChoiceListener. A task built with any other holder type throws
                // ClassCastException here.
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) task.holder).action).task.holder).settings.japanese)
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "エラー Code:-6", "サーバに地図ファイルがありませんでした。しばらくたってからアクセスしてみてください。", "OK", null);
                }
                else
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Error! Code:-6", "Server map file not found error! Please access later.", "OK", null);
                }
                break;
            case 1:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) task.holder).action).task.holder).settings.japanese)
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "エラー Code:-5", "サーバに地図ファイルがありませんでした。しばらくたってからアクセスしてみてください。", "OK", null);
                }
                else
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Error! Code:-5", "Server map file not found error! Please access later.", "OK", null);
                }
                break;
            // MapDownloadTask sends 2 when free space is too small, which is why this branch
            // speaks of storage. Any code other than 0 or 1 also lands here.
            default:
                if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) task.holder).action).task.holder).settings.japanese)
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "エラー", "ストレージの残り容量が足りません。ダウンロードできませんでした。", "OK", null);
                }
                else
                {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Error!", "There is not enough storage space left. Could not download.", "OK", null);
                }
                break;
        }
    }
}

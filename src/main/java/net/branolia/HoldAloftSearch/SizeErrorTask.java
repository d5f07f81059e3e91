package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

/**
 * Map-list fetch failures: 0 no listed map has a size, 1 the size list is empty, 2 the map list
 * is empty, 3 the server could not be read.
 */
public final class SizeErrorTask implements Runnable {
    public final MapDownloadTask task;
    public final int code;

    public SizeErrorTask(MapDownloadTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void run() {
        // The holder must be a ServerChoiceListener, and its settings pick Japanese or English
        // text.
        if (((ServerChoiceListener) task.holder).settings.japanese) {
            // The code goes in the title so the failure kind is visible. OK has a null listener
            // and only closes the dialog.
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("エラー Code:" + code)
                    .setMessage("サーバから地図の一覧を取得できませんでした。しばらくたってからアクセスしてみてください。")
                    .setPositiveButton("OK", null).show();
        } else {
            new AlertDialog.Builder(SettingsFragment.activity).setTitle("Error! Code:" + code)
                    .setMessage("Could not get the map list from the server. Please access later.")
                    .setPositiveButton("OK", null).show();
        }
    }
}

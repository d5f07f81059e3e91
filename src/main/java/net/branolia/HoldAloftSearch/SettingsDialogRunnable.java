/*
 * Shows one settings dialog, chosen by mode, when run. It is either a confirmation to delete the
 * world map or a Japan map, or a notice that offline maps are unavailable on Amazon devices. The
 * text is Japanese when owner.japanese is set and English otherwise. Each confirmation passes this
 * runnable and a code to its button listener: 1 for yes and 0 for no in Japanese, 3 and 2 in
 * English. Listeners reach the fragment through owner.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import app.video.DialogBuilderUtils;

public final class SettingsDialogRunnable implements Runnable {
    /**
     * Modes 0 and 8 and any unlisted value, such as 1 or 6, give the world map prompt. Modes 2 and
     * 7 give the Amazon notice. Modes 3, 4 and 5 give the Japan map prompt.
     */
    public final int mode;
    /**
     * Supplies the japanese flag to run and, through the listeners, the files to delete. Dialogs
     * are built on the static SettingsFragment.activity.
     */
    public final SettingsFragment owner;

    public SettingsDialogRunnable(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.owner = settingsFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.owner.japanese) {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("全世界地図を削除").setMessage("全世界地図を削除しますか？").setPositiveButton("はい", new WorldMapDeleteListener(this, 1)).setNegativeButton("いいえ", new WorldMapDeleteListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete All World Map").setMessage("Do you want to delete All World Map?").setPositiveButton("Yes", new WorldMapDeleteListener(this, 3)).setNegativeButton("No", new WorldMapDeleteListener(this, 2)).create().show();
                    return;
                }
            case 2:
                if (this.owner.japanese) {
                    // A plain notice with a single OK button; null is passed as the last argument.
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "メッセージ", "Amazon端末ではオフライン地図は利用できません。", "OK", null);
                    return;
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Message", "Offline maps are not available on Amazon devices.", "OK", null);
                    return;
                }
            case 3:
                if (this.owner.japanese) {
                    // Modes 3, 4 and 5 show the same Japan text but hand the answer to three
                    // different listener classes. Text edits must be repeated in all three.
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("日本地図を削除").setMessage("日本地図を削除しますか？").setPositiveButton("はい", new JapanMapDeleteListener(this, 1)).setNegativeButton("いいえ", new JapanMapDeleteListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete Japan Map").setMessage("Do you want to delete Japan Map?").setPositiveButton("Yes", new JapanMapDeleteListener(this, 3)).setNegativeButton("No", new JapanMapDeleteListener(this, 2)).create().show();
                    return;
                }
            case 4:
                if (this.owner.japanese) {
                    // Same prompt as mode 3, but answered by DeleteMapClickListener.
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("日本地図を削除").setMessage("日本地図を削除しますか？").setPositiveButton("はい", new DeleteMapClickListener(this, 1)).setNegativeButton("いいえ", new DeleteMapClickListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete Japan Map").setMessage("Do you want to delete Japan Map?").setPositiveButton("Yes", new DeleteMapClickListener(this, 3)).setNegativeButton("No", new DeleteMapClickListener(this, 2)).create().show();
                    return;
                }
            case 5:
                if (this.owner.japanese) {
                    // Same prompt again, answered by PrimaryJapanMapDeleteListener.
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("日本地図を削除").setMessage("日本地図を削除しますか？").setPositiveButton("はい", new PrimaryJapanMapDeleteListener(this, 1)).setNegativeButton("いいえ", new PrimaryJapanMapDeleteListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete Japan Map").setMessage("Do you want to delete Japan Map?").setPositiveButton("Yes", new PrimaryJapanMapDeleteListener(this, 3)).setNegativeButton("No", new PrimaryJapanMapDeleteListener(this, 2)).create().show();
                    return;
                }
            // Mode 7 repeats mode 2 exactly.
            case 7:
                if (this.owner.japanese) {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "メッセージ", "Amazon端末ではオフライン地図は利用できません。", "OK", null);
                    return;
                } else {
                    DialogBuilderUtils.showDialog(new AlertDialog.Builder(SettingsFragment.activity), "Message", "Offline maps are not available on Amazon devices.", "OK", null);
                    return;
                }
            // Mode 8 repeats mode 0 and the default branch exactly.
            case 8:
                if (this.owner.japanese) {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("全世界地図を削除").setMessage("全世界地図を削除しますか？").setPositiveButton("はい", new WorldMapDeleteListener(this, 1)).setNegativeButton("いいえ", new WorldMapDeleteListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete All World Map").setMessage("Do you want to delete All World Map?").setPositiveButton("Yes", new WorldMapDeleteListener(this, 3)).setNegativeButton("No", new WorldMapDeleteListener(this, 2)).create().show();
                    return;
                }
            // Any mode not listed above falls back to the world map delete prompt.
            default:
                if (this.owner.japanese) {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("全世界地図を削除").setMessage("全世界地図を削除しますか？").setPositiveButton("はい", new WorldMapDeleteListener(this, 1)).setNegativeButton("いいえ", new WorldMapDeleteListener(this, 0)).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(SettingsFragment.activity).setTitle("Delete All World Map").setMessage("Do you want to delete All World Map?").setPositiveButton("Yes", new WorldMapDeleteListener(this, 3)).setNegativeButton("No", new WorldMapDeleteListener(this, 2)).create().show();
                    return;
                }
        }
    }
}

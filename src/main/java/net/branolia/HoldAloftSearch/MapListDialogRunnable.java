package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import java.util.List;

/**
 * Shows the map versions a server offers with their sizes; a choice starts the download through
 * DialogClickRouter (3 for the world list, 5 for the Japan list).
 */
public final class MapListDialogRunnable implements Runnable {
    public final MapDownloadTask task;
    public final List<String> names;
    public final List<Integer> sizes;
    public final int source;

    public MapListDialogRunnable(MapDownloadTask task, List<String> names, List<Integer> sizes, int source) {
        this.task = task;
        this.names = names;
        this.sizes = sizes;
        this.source = source;
    }

    @Override
    public final void run() {
        // sizes must have at least as many entries as names, or get(i) throws.
        String[] items = new String[names.size()];
        for (int i = 0; i < items.length; i++) {
            // For example, name "v2" with size 120 gives "v2 (120MB)".
            items[i] = names.get(i) + " (" + sizes.get(i) + "MB)";
        }
        // The download holder must be a ServerChoiceListener or this cast throws.
        boolean ja = ((ServerChoiceListener) task.holder).settings.japanese;
        new AlertDialog.Builder(SettingsFragment.activity)
                .setTitle(ja ? "地図を選択してください" : "Select a map")
                .setItems(items, new DialogClickRouter(this, source == 0 ? 3 : 5))
                .show();
    }
}

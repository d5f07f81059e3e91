package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/**
 * Server choice of an offline-map download: holds the settings screen and the map file name, and
 * starts the list fetch on the chosen server (kind 1 reads world sizes, kind 3 Japan sizes).
 * settings, fragment and owner name the same SettingsFragment for the download chain's readers;
 * inner is the holder itself, as OkClickListener and ResetDialogClickListener reach it.
 */
public final class ServerChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settings;
    public final SettingsFragment fragment;
    public final SettingsFragment owner;
    public final ServerChoiceListener inner = this;
    public final String fileName;
    /**
     * Only the value 1 selects the Japan list; any other value means the world list.
     */
    public final int japan;

    public ServerChoiceListener(SettingsFragment settings, String fileName, int japan) {
        this.settings = settings;
        this.fragment = settings;
        this.owner = settings;
        this.fileName = fileName;
        this.japan = japan;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fetch runs on a new thread, off the UI thread. which is the index of the server
        // picked in the dialog.
        new Thread(new MapDownloadTask(this, which, japan == 1 ? 3 : 1)).start();
    }
}

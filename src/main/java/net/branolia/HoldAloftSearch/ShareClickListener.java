package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.view.View;

/**
 * The share tile: lists the apps to share this app with, in the order ShareDialogListener reads.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final AdBannerManager owner;

    public ShareClickListener(AdBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The item order is the index contract with ShareDialogListener. Reorder both together, or
        // a tap shares to the wrong app.
        String[] items = {"LINE", "Twitter", "Facebook", "Instagram", "WhatsApp", "Email"};
        new AlertDialog.Builder(owner.activity)
                .setTitle(owner.japanese ? "このアプリを共有" : "Share This App")
                .setItems(items, new ShareDialogListener(owner, AdBannerManager.appTitle,
                        AdBannerManager.shareLinkText, AdBannerManager.storeUrl))
                .show();
    }
}

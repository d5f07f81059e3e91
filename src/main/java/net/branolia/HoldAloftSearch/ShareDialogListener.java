/*
 * Turns a tapped share-chooser item into a target name. It then forwards that name, with the
 * stored title, text and URL, to AdBannerManager.shareVia.
 */
package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class ShareDialogListener implements android.content.DialogInterface.OnClickListener {
    public final String shareTitle;
    public final String shareText;
    public final String shareUrl;
    public final AdBannerManager owner;

    public ShareDialogListener(AdBannerManager manager, String str, String str2, String str3) {
        this.owner = manager;
        this.shareTitle = str;
        this.shareText = str2;
        this.shareUrl = str3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Switches on the clicked position i, not on a stored code: 0 LINE, 1 Twitter, 2 Facebook,
        // 3 Instagram, 4 WhatsApp, 5 Email. The positions must line up with the order of the items
        // shown.
        switch (i) {
            case 0:
                AdBannerManager.shareVia(this.owner, "LINE", this.shareTitle, this.shareText, this.shareUrl);
                return;
            case 1:
                AdBannerManager.shareVia(this.owner, "Twitter", this.shareTitle, this.shareText, this.shareUrl);
                return;
            case 2:
                AdBannerManager.shareVia(this.owner, "Facebook", this.shareTitle, this.shareText, this.shareUrl);
                return;
            case 3:
                AdBannerManager.shareVia(this.owner, "Instagram", this.shareTitle, this.shareText, this.shareUrl);
                return;
            case 4:
                AdBannerManager.shareVia(this.owner, "WhatsApp", this.shareTitle, this.shareText, this.shareUrl);
                return;
            case 5:
                AdBannerManager.shareVia(this.owner, "Email", this.shareTitle, this.shareText, this.shareUrl);
                return;
            // Any other value, including the negative DialogInterface button constants, does
            // nothing.
            default:
                return;
        }
    }
}

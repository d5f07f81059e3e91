package net.branolia.HoldAloftSearch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the app a house ad shows. The link index is the one refreshBannerImage
 * passes with each image; indexes whose app package the tree does not name open nothing.
 */
public final class BannerClickListener implements View.OnClickListener {
    /**
     * Indexed by bannerNumber. Null entries are house images without a store page; repeated
     * packages let several images open the same app.
     */
    static final String[] PACKAGES = {
        "net.branolia.thunder", null, null, null, "net.branolia.UsefulMusicPlayer",
        "net.branolia.brightenadarkphoto", null, null, null, "net.branolia.blocknumbers",
        "net.branolia.usefulqrcodereader", "net.branolia.UsefulVideoMute", "net.branolia.zoomablevideoplayer",
        "com.deisystems.android.unlockguardians_lite", "com.deisystems.android.unlockguardians_lite",
        "com.deisystems.android.unlockguardians_lite", "net.branolia.blocknumbers", "net.branolia.usefulqrcodereader",
        null, null, "net.branolia.HoldAloftSearch", "net.branolia.AroundUsefulWeather", "net.branolia.AroundUsefulWeather"
    };
    public final AdBannerManager manager;
    public final int bannerNumber;

    public BannerClickListener(AdBannerManager manager, int bannerNumber) {
        this.manager = manager;
        this.bannerNumber = bannerNumber;
    }

    @Override
    public final void onClick(View view) {
        // Negative, too large and null-package indexes do nothing, so no store link is built
        // without an app id.
        if (bannerNumber < 0 || bannerNumber >= PACKAGES.length || PACKAGES[bannerNumber] == null) {
            return;
        }
        // A device with nothing to open the link ignores the click instead of ending the app.
        try {
            manager.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGES[bannerNumber])));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }
}

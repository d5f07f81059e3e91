package net.branolia.HoldAloftSearch;

/**
 * The periodic tick's ad actions: 5 loads the next network after the slot stayed empty, 6
 * advances the rotation while a banner shows, 7 restarts the rotation once the count passed 300,
 * 8 swaps the house image.
 */
public final class AdBannerAction implements Runnable {
    public final AdBannerManager manager;
    public final int action;

    public AdBannerAction(AdBannerManager manager, int action) {
        this.manager = manager;
        this.action = action;
    }

    @Override
    public final void run() {
        // Any action other than 5, 6 and 7 swaps the house image, not only 8. Action 6 forces the
        // counter up by 10, and 7 does not.
        switch (action) {
            case 5:
                manager.loadNextAd();
                return;
            case 6:
                manager.advanceRefreshCounter(true);
                return;
            case 7:
                manager.advanceRefreshCounter(false);
                return;
            default:
                manager.refreshBannerImage();
        }
    }
}

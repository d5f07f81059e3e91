package net.branolia.HoldAloftSearch;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvovia.ad.FiveAdCustomLayout;
import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;

/**
 * One step of the slot's network rotation. 0 starts the rotation; 1 runs 10 s after the MAX
 * request and loads Five when MAX has not answered; 2 requests the FairBid banner; 3 runs 10 s
 * later and goes back to the house images when FairBid has not shown; 4 (after an Audience
 * Network error) goes back to the house images.
 */
public final class AdRotationStep implements Runnable {
    public final AdBannerManager manager;
    public final int mode;

    public AdRotationStep(AdBannerManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void run() {
        AdBannerManager m = manager;
        // A destroyed slot ignores any step still posted to the handler, so no ad view is built
        // after onDestroy.
        if (m.destroyed) {
            return;
        }
        switch (mode) {
            case 0:
                m.refreshCount = 0;
                m.mainHandler.post(new AdBannerAction(m, 5));
                return;
            case 1:
                // Five is only the fallback: once any network has answered, is pending or is
                // showing, this late step leaves the slot alone.
                if (m.maxLoaded || m.adPending || m.facebookAdActive || m.fiveAdActive || m.adgActive || m.fyberActive) {
                    return;
                }
                // The unanswered MAX view is destroyed before Five takes the slot.
                if (m.maxAdView != null) {
                    m.destroyMaxBanner();
                }
                m.fiveAdContainer = new LinearLayout(m.activity);
                // Five takes a pixel width: the ad width times density, e.g. 320 at density 2.0
                // gives 640.
                m.fiveAdView = new FiveAdCustomLayout(m.activity, "YOUR_FIVE_SLOT_ID", (int) (m.adSize.getWidth() * m.density));
                m.fiveAdView.setLoadListener(new FiveAdLoadHandler(this));
                m.activeAdType = 3;
                m.showAdType(3);
                m.fiveAdView.loadAdAsync();
                return;
            case 2:
                m.fyberContainer = new LinearLayout(m.activity);
                m.fyberContainerGroup = new FrameLayout(m.activity);
                m.activeAdType = 7;
                m.showAdType(7);
                // The listener is set before show, so it receives every callback of this request.
                Banner.setBannerListener(new BannerCallback(this));
                Banner.show("YOUR_FAIRBID_BANNER_PLACEMENT_ID", new BannerOptions().placeInContainer(m.fyberContainerGroup), m.activity);
                return;
            case 3:
                if (m.fyberActive) {
                    return;
                }
                // Only a FairBid banner that was built is destroyed before the slot goes back to
                // the house images.
                if (m.fyberContainerGroup != null) {
                    m.destroyFyberBanner();
                }
                m.rotateAd();
                return;
            default:
                m.rotateAd();
        }
    }
}

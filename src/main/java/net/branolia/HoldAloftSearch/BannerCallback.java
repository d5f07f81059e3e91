/*
 * Reacts to Fyber FairBid banner events for the AdBannerManager reached through an AdRotationStep.
 * A failed banner tears down any Fyber container, marks Fyber inactive and asks the manager for
 * the next ad. A shown banner destroys each other network's banner still present, hides the
 * fallback image and resizes the overlay to the ad size. Click, load and request-start events are
 * ignored.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;

public final class BannerCallback implements BannerListener {
    public final AdRotationStep host;

    public BannerCallback(AdRotationStep host) {
        this.host = host;
    }

    @Override
    public final void onClick(String placementId) {
    }

    @Override
    public final void onError(String placementId, BannerError error) {
        AdBannerManager manager = this.host.manager;
        if (manager.fyberContainerGroup != null) {
            manager.destroyFyberBanner();
        }

        manager.fyberActive = false;
        // fyberActive is cleared before loadNextAd runs, so that call already sees Fyber as
        // inactive.
        manager.loadNextAd();
    }

    @Override
    public final void onLoad(String placementId) {
    }

    @Override
    public final void onRequestStart(String placementId, String requestId) {
    }

    @Override
    public final void onShow(String placementId, ImpressionData impressionData) {
        AdBannerManager manager = this.host.manager;
        if (manager.facebookAdView != null) {
            manager.destroyFacebookAdBanner();
        }

        if (manager.fiveAdView != null) {
            manager.destroyFiveAdBanner();
        }

        if (manager.adgView != null) {
            manager.destroyAdgBanner();
        }

        if (manager.maxAdView != null) {
            manager.destroyMaxBanner();
        }

        // The image is made invisible but its container is removed from layout, so only the
        // overlay keeps space for the banner.
        manager.bannerImage.setVisibility(View.INVISIBLE);
        manager.imageContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(manager.containerWidthPx, manager.adHeightPx);
        // Centres the overlay within its width and height.
        params.gravity = Gravity.CENTER;
        manager.overlayLayout.setLayoutParams(params);
        manager.overlayLayout.requestLayout();
        // startTime records when this banner appeared; refreshCount grows by 100 per Fyber
        // impression, e.g. from 0 to 100 after the first show.
        manager.startTime = System.currentTimeMillis();
        manager.refreshCount += 100;
        manager.fyberActive = true;
    }
}

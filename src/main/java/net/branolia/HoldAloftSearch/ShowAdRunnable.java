/*
 * Replaces the manager's MAX banner view and its container with new ones, sizes the view from the
 * manager's ad size and density, switches the overlay to ad type 4 and starts the load. The
 * listener writes its result back into the same manager fields that the rotation reads.
 */
package net.branolia.HoldAloftSearch;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Builds the AppLovin MAX banner in the overlay (ad type 4); maxLoaded records whether it
 * answered, which AdRotationStep 1 checks 10 s later.
 */
public final class ShowAdRunnable implements Runnable {
    public final AdBannerManager manager;

    public ShowAdRunnable(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final AdBannerManager m = manager;
        // A destroyed manager gets no new ad view.
        if (m.destroyed) {
            return;
        }
        // Reset before the load, so until onAdLoaded runs the rotation check sees no answer.
        m.maxLoaded = false;
        m.maxContainer = new LinearLayout(m.activity);
        m.maxAdView = new MaxAdView("YOUR_MAX_AD_UNIT_ID", m.activity);
        // The width is the ad size's width scaled to pixels, e.g. 320 × 3.0 density = 960 px;
        // adHeightPx is already in pixels.
        m.maxAdView.setLayoutParams(new LinearLayout.LayoutParams((int) (m.adSize.getWidth() * m.density), m.adHeightPx));
        m.maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                m.maxLoaded = true;
                // A loaded ad hides bannerImage, and startTime records when this ad arrived.
                m.bannerImage.setVisibility(View.INVISIBLE);
                m.startTime = System.currentTimeMillis();
                m.refreshCount += 100;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                m.maxLoaded = false;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });
        // activeAdType is set before showAdType and loadAd, so type 4 is recorded before any
        // listener callback can run.
        m.activeAdType = 4;
        m.showAdType(4);
        m.maxAdView.loadAd();
    }
}

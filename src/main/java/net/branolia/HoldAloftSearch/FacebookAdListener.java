/*
 * Handles Facebook banner callbacks for the AdBannerManager. A loaded ad removes the banners of
 * the other networks, shows the image container, sizes the overlay from the ad's size and marks
 * Facebook active. An error clears the flag and calls postAdRequest.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Facebook banner callbacks. facebookAdActive is their "a banner is shown" state, which the Five
 * fallback checks.
 */
public final class FacebookAdListener implements AdListener {
    public final AdBannerManager owner;

    public FacebookAdListener(AdBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Other networks' banners are destroyed before this one is shown, so only one occupies the
        // overlay.
        if (owner.adgView != null) {
            owner.destroyAdgBanner();
        }
        if (owner.fiveAdView != null) {
            owner.destroyFiveAdBanner();
        }
        if (owner.fyberContainerGroup != null) {
            owner.destroyFyberBanner();
        }
        if (owner.maxAdView != null) {
            owner.destroyMaxBanner();
        }
        owner.bannerImage.setVisibility(View.INVISIBLE);
        // Unlike the ADG and Five paths, which hide imageContainer, this path keeps it visible.
        owner.imageContainer.setVisibility(View.VISIBLE);
        // adSize is in density-independent units, so a 320 by 50 banner at density 3.0 gives a 960
        // by 150 pixel overlay.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (owner.adSize.getWidth() * owner.density), (int) (owner.adSize.getHeight() * owner.density));
        params.gravity = Gravity.CENTER;
        owner.overlayLayout.setLayoutParams(params);
        owner.overlayLayout.requestLayout();
        owner.startTime = System.currentTimeMillis();
        owner.refreshCount = owner.refreshCount + 100;
        owner.facebookAdActive = true;
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        owner.facebookAdActive = false;
        owner.postAdRequest();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {}
    @Override
    public final void onAdClicked(Ad ad) {}
}

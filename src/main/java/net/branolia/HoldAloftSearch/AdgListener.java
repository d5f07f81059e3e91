/*
 * Receives ADG banner results for an AdLoadRunnable and updates the shared AdBannerManager through
 * owner.owner. A received ad removes any other network's banner, sizes the overlay and marks ADG
 * active. A failure clears the flag and moves on with requestNextAd.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

public final class AdgListener extends ADGListener {
    public final AdLoadRunnable owner;

    public AdgListener(AdLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveAd() {
        // Any banner left from another network is destroyed first, so only the ADG view stays in
        // the overlay.
        if (owner.owner.facebookAdView != null) {
            owner.owner.destroyFacebookAdBanner();
        }
        if (owner.owner.fiveAdView != null) {
            owner.owner.destroyFiveAdBanner();
        }
        if (owner.owner.fyberContainerGroup != null) {
            owner.owner.destroyFyberBanner();
        }
        if (owner.owner.maxAdView != null) {
            owner.owner.destroyMaxBanner();
        }
        // Invisible, not gone, so the placeholder image keeps its layout slot.
        owner.owner.bannerImage.setVisibility(View.INVISIBLE);
        owner.owner.imageContainer.setVisibility(View.GONE);
        // Sized from the manager's container width and ad height in pixels, unlike the Facebook
        // path, which derives the size from adSize.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(owner.owner.containerWidthPx, owner.owner.adHeightPx);
        params.gravity = Gravity.CENTER;
        owner.owner.overlayLayout.setLayoutParams(params);
        owner.owner.overlayLayout.requestLayout();
        owner.owner.startTime = System.currentTimeMillis();
        owner.owner.refreshCount = owner.owner.refreshCount + 100;
        owner.owner.adgActive = true;
    }

    @Override
    public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
        owner.owner.adgActive = false;
        owner.owner.requestNextAd();
    }

    @Override
    public final void onClickAd() {
    }
}

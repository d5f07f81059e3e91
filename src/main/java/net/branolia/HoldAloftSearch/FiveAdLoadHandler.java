/*
 * Receives load results for the Five banner requested by an AdRotationStep and updates the shared
 * manager through host.manager. On success it removes the banners of the other networks, sizes the
 * overlay and marks Five active. On error it may fall back to an ADG banner by posting an
 * AdLoadRunnable.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;

public final class FiveAdLoadHandler implements FiveAdLoadListener {
    public final AdRotationStep host;

    public FiveAdLoadHandler(AdRotationStep host) {
        this.host = host;
    }

    @Override
    public final void onFiveAdLoad(FiveAdInterface ad) {
        // Each leftover banner from another network is destroyed, so only the Five view remains.
        if (host.manager.facebookAdView != null) {
            host.manager.destroyFacebookAdBanner();
        }
        if (host.manager.adgView != null) {
            host.manager.destroyAdgBanner();
        }
        if (host.manager.fyberContainerGroup != null) {
            host.manager.destroyFyberBanner();
        }
        if (host.manager.maxAdView != null) {
            host.manager.destroyMaxBanner();
        }
        // The fallback image keeps its space but is not drawn.
        host.manager.bannerImage.setVisibility(View.INVISIBLE);
        host.manager.imageContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(host.manager.containerWidthPx, host.manager.adHeightPx);
        params.gravity = Gravity.CENTER;
        host.manager.overlayLayout.setLayoutParams(params);
        host.manager.overlayLayout.requestLayout();
        host.manager.startTime = System.currentTimeMillis();
        host.manager.refreshCount = host.manager.refreshCount + 100;
        host.manager.fiveAdActive = true;
    }

    @Override
    public final void onFiveAdLoadError(FiveAdInterface view, FiveAdErrorCode errorCode) {
        // Cleared before the fallback check, so a failed Five load is not counted as a shown
        // banner.
        host.manager.fiveAdActive = false;
        // A fallback load is started only when no ad is pending and Facebook is not active. Otherwise
        // two banners could compete for the overlay.
        if (!host.manager.adPending && !host.manager.facebookAdActive) {
            if (host.manager.facebookAdView != null) {
                host.manager.destroyFacebookAdBanner();
            }
            if (host.manager.fiveAdView != null) {
                // The Five view and any ADG view are destroyed too, so AdLoadRunnable starts from
                // empty fields.
                host.manager.destroyFiveAdBanner();
            }
            if (host.manager.adgView != null) {
                host.manager.destroyAdgBanner();
            }
            // Posted rather than run inline, so the ADG setup happens in a later pass of the main
            // handler.
            host.manager.mainHandler.post(new AdLoadRunnable(host.manager));
        }
    }
}

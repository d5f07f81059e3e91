/*
 * Replaces whatever banner an AdBannerManager is showing with a Facebook Audience Network banner,
 * working directly on the manager's public fields. It first tears down each banner the manager
 * still holds a view for, then builds a LinearLayout holding a new AdView sized from the manager's
 * adSize and density, and attaches it inside overlayLayout. It then starts the load with the
 * manager's adListener and reports activeAdType 1 to showAdType. If any step throws, the
 * half-built view is detached and destroyed, and the manager is asked to post a new ad request.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class AdBannerLoader implements Runnable {
    public final AdBannerManager owner;

    public AdBannerLoader(AdBannerManager owner0) {
        owner = owner0;
    }

    @Override
    public final void run() {
        owner.adLayout.setVisibility(View.VISIBLE);
        owner.overlayLayout.setVisibility(View.VISIBLE);
        // Each destroy helper runs only when its view field is non-null, so a manager with no
        // earlier banner skips all five.
        if (owner.facebookAdView != null) {
            owner.destroyFacebookAdBanner();
        }
        if (owner.fyberContainerGroup != null) {
            owner.destroyFyberBanner();
        }
        if (owner.maxAdView != null) {
            owner.destroyMaxBanner();
        }
        if (owner.fiveAdView != null) {
            owner.destroyFiveAdBanner();
        }
        if (owner.adgView != null) {
            owner.destroyAdgBanner();
        }
        owner.facebookAdActive = false;
        if (null != owner.facebookAdView) {
            ViewGroup parentView1 = (ViewGroup) owner.facebookAdView.getParent();
            if (null != parentView1) {
                parentView1.removeView(owner.facebookAdView);
            }
            owner.facebookAdView.destroy();
            owner.facebookAdView = null;
        }
        try {
            owner.activeAdType = 1;
            owner.adLayout.setVisibility(View.VISIBLE);
            owner.overlayLayout.setVisibility(View.VISIBLE);
            owner.facebookAdContainer = new LinearLayout(owner.activity);

            // Heights above 70 pick the 90-high banner and all others the 50-high one; for example
            // an adSize of 320x100 gives BANNER_HEIGHT_90, and 320x50 gives BANNER_HEIGHT_50.
            if (owner.adSize.getHeight()>70)
                owner.facebookAdView =  new AdView(owner.activity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
            else
                owner.facebookAdView =  new AdView(owner.activity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // Android throws IllegalStateException when a view that already has a parent is added
            // again, so overlayLayout is attached only while it is parentless.
            if ((ViewGroup) owner.overlayLayout.getParent() == null) {
                owner.adLayout.addView(owner.overlayLayout);
            }

            // adSize is multiplied by density to get pixels; for example 320x50 at density 2.0
            // gives a 640x100-pixel view, used for both the AdView and its container.
            LinearLayout.LayoutParams facebookAdParams = new LinearLayout.LayoutParams((int) (owner.adSize.getWidth() * owner.density), (int) (owner.adSize.getHeight() * owner.density));

            facebookAdParams.gravity = Gravity.CENTER;

            owner.facebookAdView.setLayoutParams(facebookAdParams);

            owner.facebookAdContainer.addView(owner.facebookAdView);
            owner.facebookAdContainer.setLayoutParams(facebookAdParams);
            owner.overlayLayout.addView(owner.facebookAdContainer);
            owner.facebookAdContainer.setVisibility(View.VISIBLE);
            owner.facebookAdContainer.bringToFront();

            // The load runs asynchronously and its outcome goes to the manager's adListener;
            // showAdType is called right after the request starts, not after it succeeds.
            owner.facebookAdView.loadAd(owner.facebookAdView.buildLoadAdConfig().withAdListener(owner.adListener).build());
            owner.showAdType(owner.activeAdType);
        } catch (Exception iex) {
            owner.facebookAdActive = false;
            try {
                if (null != owner.facebookAdView) {
                    ViewGroup parentView1 = (ViewGroup) owner.facebookAdView.getParent();
                    if (null != parentView1) {
                        parentView1.removeView(owner.facebookAdView);
                    }
                    owner.facebookAdView.destroy();
                    owner.facebookAdView = null;
                }
            } catch (Exception iex2) {
                owner.facebookAdView = null;
            }
            // After cleanup the manager is asked to request an ad again instead of leaving the
            // slot empty.
            owner.postAdRequest();
        }
    }
}

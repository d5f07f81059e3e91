/*
 * Builds an ADG banner inside the manager's overlay, starts it and schedules a follow-up task 15
 * seconds later. It is posted to the manager's main handler, for example by FiveAdLoadHandler, and
 * its AdgListener reports back through owner. Any exception tears down the partly built banner and
 * asks the manager for the next ad.
 */
package net.branolia.HoldAloftSearch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;

public final class AdLoadRunnable implements Runnable {
    public final AdBannerManager owner;

    public AdLoadRunnable(AdBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Cleared here and set true only by AdgListener.onReceiveAd, so the flag means a
            // banner has actually arrived.
            owner.adgActive = false;
            owner.activeAdType = 6;
            owner.adLayout.setVisibility(View.VISIBLE);
            owner.overlayLayout.setVisibility(View.VISIBLE);
            owner.adgContainer = new LinearLayout(owner.activity);
            ViewGroup parent = (ViewGroup) owner.overlayLayout.getParent();
            // Adding a view that already has a parent throws, so the overlay is attached to
            // adLayout only when it is still detached.
            if (parent == null) {
                owner.adLayout.addView(owner.overlayLayout);
            }
            owner.adgView = new ADG(owner.activity);
            owner.adgView.setLocationId("YOUR_ADG_LOCATION_ID");
            owner.adgView.setAdFrameSize(ADG.AdFrameSize.SP);
            owner.adgView.setAdListener(new AdgListener(this));
            // The 320 by 50 size is in density-independent units, so at density 2.0 it becomes 640
            // by 100 pixels. The same params object is also applied to the container below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (320.0F * owner.density), (int) (50.0F * owner.density));
            params.gravity = Gravity.CENTER;
            owner.adgView.setLayoutParams(params);
            owner.adgContainer.addView(owner.adgView);
            owner.adgContainer.setLayoutParams(params);
            owner.overlayLayout.addView(owner.adgContainer);
            owner.adgContainer.setVisibility(View.VISIBLE);
            owner.adgContainer.bringToFront();
            owner.adgView.start();
            owner.adgView.resumeRefreshTimer();
            owner.showAdType(owner.activeAdType);
            owner.mainHandler.postDelayed(new HoldAloftTask(this, 2), 15000L);
        } catch (Exception e) {
            owner.adgActive = false;
            // adgView may still be null if the failure came before the ADG object was created.
            if (owner.adgView != null) {
                owner.destroyAdgBanner();
            }
            owner.requestNextAd();
        }
    }
}

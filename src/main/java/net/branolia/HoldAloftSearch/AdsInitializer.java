package net.branolia.HoldAloftSearch;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitializer implements d3.c_2 {

    public final j1.f0_2 owner;

    public AdsInitializer(j1.f0_2 owner) {
        this.owner = owner;
    }

    // Starts the ads SDK once consent allows ad requests
    @Override
    public final void a(d3.i error) {
        HoldAloftSearchActivity holdAloftSearchActivity = (HoldAloftSearchActivity) this.owner.d_3;
        // Ads stay uninitialized until consent allows ad requests.
        if (HoldAloftSearchApp.consentManager.consentInformation.canRequestAds()) {
            HoldAloftSearchApp holdAloftSearchApp = holdAloftSearchActivity.app;
            // getAndSet makes initialization happen at most once, even if this callback runs
            // repeatedly.
            if (!holdAloftSearchApp.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(holdAloftSearchApp, new AdsInitListener());
            }
        }
    }
}

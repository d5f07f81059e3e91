/*
 * Listens for the consent form closing and, when consent permits ad requests, starts the Mobile
 * Ads SDK on the application object. A shared flag ensures that repeated dismissals initialize it
 * only once.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.ads.MobileAds;

import app.consent.FormDismissListener;
import app.consent.FormError;
import support.ActivityOwner;

public final class AdsInitializer implements FormDismissListener {

    public final ActivityOwner owner;

    public AdsInitializer(ActivityOwner owner) {
        this.owner = owner;
    }

    // Starts the ads SDK once consent allows ad requests
    @Override
    public final void onDismissed(FormError error) {
        HoldAloftSearchActivity holdAloftSearchActivity = (HoldAloftSearchActivity) this.owner.activity;
        if (HoldAloftSearchApp.consentManager.consentInformation.canRequestAds()) {
            HoldAloftSearchApp holdAloftSearchApp = holdAloftSearchActivity.app;
            // getAndSet returns the old value, so only the first caller that finds it false runs
            // initialize.
            if (!holdAloftSearchApp.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(holdAloftSearchApp, new AdsInitListener());
            }
        }
    }
}

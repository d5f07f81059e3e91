/*
 * Keeps an AdMob interstitial's load flags and loaded ad, set through static helpers. markLoaded
 * sets loaded and finishLoading clears loading; neither touches the other flag.
 */
package com.socdm.adgeneration.mediation;

/** AdMob interstitial: load state and the loaded ad. */
public class GADAdMobInterstitialMediation extends ADGNativeInterfaceChild {
    public boolean loaded;
    public boolean loading;
    public Object interstitialAd;

    public static void markLoaded(GADAdMobInterstitialMediation m) { m.loaded = true; }

    public static void finishLoading(GADAdMobInterstitialMediation m) { m.loading = false; }

    public static void setInterstitialAd(GADAdMobInterstitialMediation m, Object ad) { m.interstitialAd = ad; }
}

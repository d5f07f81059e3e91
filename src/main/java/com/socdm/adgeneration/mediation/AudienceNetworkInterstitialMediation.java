package com.socdm.adgeneration.mediation;

/** Audience Network interstitial: a show asked for before the load ends starts once it is loaded. */
public class AudienceNetworkInterstitialMediation extends ADGNativeInterfaceChild {
    public Object ad;
    public boolean loaded;
    public boolean showRequested;

    public static Object getAd(AudienceNetworkInterstitialMediation m) { return m.ad; }

    public static void markLoaded(AudienceNetworkInterstitialMediation m) { m.loaded = true; }

    /**
     * True when a show was asked for before loading finished.
     */
    public static boolean shouldStartProcess(AudienceNetworkInterstitialMediation m) { return m.showRequested; }

    public void startProcess() {
        // Before the load the request is remembered; after it the interstitial is shown now and
        // the request cleared.
        showRequested = !loaded;
        if (loaded) listener.onShowInterstitial();
    }
}

package com.socdm.adgeneration.mediation;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/** Audience Network native ad, rendered in the network's template of the given height. */
public class AudienceNetworkNativeMediation extends ADGNativeInterfaceChild {
    public Object ad;
    public Object adsManager;
    public NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();

    public static Object getAd(AudienceNetworkNativeMediation m) { return m.ad; }

    public static Object getAdsManager(AudienceNetworkNativeMediation m) { return m.adsManager; }

    /** The manager's ads are handed on as the received ad. */
    public static void handleAdsLoaded(AudienceNetworkNativeMediation m) { m.listener.onReceiveAd(m.adsManager); }

    public static NativeAdView.Type getViewType(AudienceNetworkNativeMediation m, int height) { return NativeAdView.Type.HEIGHT_300; }

    public static NativeAdViewAttributes getViewAttributes(AudienceNetworkNativeMediation m) { return m.viewAttributes; }
}

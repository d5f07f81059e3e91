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

    /** The tallest template no taller than the height; below the smallest, the smallest. */
    public static NativeAdView.Type getViewType(AudienceNetworkNativeMediation m, int height) {
        // Fallback when no template is low enough for the height.
        NativeAdView.Type fit = NativeAdView.Type.HEIGHT_100;
        // The last fitting type in declaration order wins; it is the tallest when the types are
        // declared by increasing height.
        for (NativeAdView.Type type : NativeAdView.Type.values()) {
            if (type.height <= height) {
                fit = type;
            }
        }
        return fit;
    }

    public static NativeAdViewAttributes getViewAttributes(AudienceNetworkNativeMediation m) { return m.viewAttributes; }
}

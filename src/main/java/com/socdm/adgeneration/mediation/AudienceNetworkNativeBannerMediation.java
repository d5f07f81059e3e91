/*
 * Holds the loaded Audience Network native banner ad, which is read through the static getAd.
 */
package com.socdm.adgeneration.mediation;

/** Audience Network native banner. */
public class AudienceNetworkNativeBannerMediation extends ADGNativeInterfaceChild {
    public Object ad;

    public static Object getAd(AudienceNetworkNativeBannerMediation m) { return m.ad; }
}

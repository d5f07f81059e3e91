// Stand-in for AppLovin MAX's loaded-ad handle (ad SDK, not served).
package com.applovin.mediation;

/**
 * A class here, but in AppLovin MAX, MaxAd is an interface.
 */
public final class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
}

// Stand-in for AppLovin MAX's banner listener (ad SDK, not served).
package com.applovin.mediation;

/**
 * The SDK's banner listener also has display, hide, expand and collapse callbacks.
 */
public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);
    void onAdLoadFailed(String adUnitId, MaxError error);
    void onAdClicked(MaxAd ad);
}

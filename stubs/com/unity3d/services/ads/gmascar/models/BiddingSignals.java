// Stand-in for the Unity Ads bidding signals: the signal per ad format.
package com.unity3d.services.ads.gmascar.models;

public final class BiddingSignals {
    public final String rewardedSignal;
    public final String interstitialSignal;

    public BiddingSignals(String rewardedSignal, String interstitialSignal) {
        this.rewardedSignal = rewardedSignal;
        this.interstitialSignal = interstitialSignal;
    }
}

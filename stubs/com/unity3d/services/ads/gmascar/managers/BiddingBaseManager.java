// Stand-in for the Unity Ads bidding manager: keeps the signals collected or the reason they failed.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public BiddingSignals signals;
    public String failure;

    /** Signals were collected. */
    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
        manager.signals = signals;
        manager.failure = null;
    }

    /** Signal collection failed with the given message. */
    public static void b(BiddingBaseManager manager, String message) {
        manager.failure = message;
    }
}

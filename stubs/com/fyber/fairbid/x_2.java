// Stand-in for a FairBid display step: shows an interstitial ad on the activity it is handed.
package com.fyber.fairbid;

import android.app.Activity;

public class x_2 {
    public Activity shownOn;

    public static void a(x_2 ad, Activity activity) {
        ad.shownOn = activity;
    }
}

// Stand-in for a FairBid display step: shows a banner ad on the activity it is handed.
package com.fyber.fairbid;

import android.app.Activity;

public class y_2 {
    public Activity shownOn;

    public static void a(y_2 ad, Activity activity) {
        ad.shownOn = activity;
    }
}

// Stand-in for a FairBid display step: shows a rewarded ad on the activity it is handed.
package com.fyber.fairbid;

import android.app.Activity;

public class u8 {
    public Activity shownOn;

    public static void a(u8 ad, Activity activity) {
        ad.shownOn = activity;
    }
}

// Stand-in for a FairBid display step: shows a full-screen ad on the activity it is handed.
package com.fyber.fairbid;

import android.app.Activity;

public class t8 {
    public Activity shownOn;

    public static void a(t8 ad, Activity activity) {
        ad.shownOn = activity;
    }
}

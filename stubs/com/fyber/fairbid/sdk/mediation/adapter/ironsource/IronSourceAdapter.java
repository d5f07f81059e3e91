// Stand-in for the FairBid IronSource adapter: the activity its ad SDK was last resumed with.
package com.fyber.fairbid.sdk.mediation.adapter.ironsource;

import android.app.Activity;

public class IronSourceAdapter {
    public Activity resumedActivity;

    /** Resumes the network's SDK on the given activity. */
    public static void a(IronSourceAdapter adapter, Activity activity) {
        adapter.resumedActivity = activity;
    }
}

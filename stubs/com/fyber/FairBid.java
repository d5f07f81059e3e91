// Stand-in for the FairBid SDK entry point: keeps the app id and whether start was called.
package com.fyber;

import android.app.Activity;

public final class FairBid {
    public static FairBid current;

    public final String appId;
    public boolean started;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static FairBid configureForAppId(String appId) {
        current = new FairBid(appId);
        return current;
    }

    public void start(Activity activity) {
        started = true;
    }
}

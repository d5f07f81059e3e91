// Stand-in for the FairBid display result: whether the ad was shown.
package com.fyber.fairbid.common.lifecycle;

public final class DisplayResult {
    public final boolean success;

    public DisplayResult(boolean success) {
        this.success = success;
    }
}

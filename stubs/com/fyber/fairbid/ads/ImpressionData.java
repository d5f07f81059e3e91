// Stand-in for the FairBid impression data handed to a banner's onShow.
package com.fyber.fairbid.ads;

public final class ImpressionData {
    public final String placementId;

    public ImpressionData(String placementId) {
        this.placementId = placementId;
    }
}

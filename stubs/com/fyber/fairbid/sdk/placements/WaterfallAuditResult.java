// Stand-in for the FairBid waterfall audit result: the placement audited.
package com.fyber.fairbid.sdk.placements;

public final class WaterfallAuditResult {
    public final String placementId;

    public WaterfallAuditResult(String placementId) {
        this.placementId = placementId;
    }
}

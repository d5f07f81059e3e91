// Stand-in for a FairBid auction step: its log lines and the fetch result (or error) it completed with.
package com.fyber.fairbid;

import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

public class th {
    public ia result;
    public Throwable error;

    public static String a(WaterfallAuditResult audit) {
        return "Waterfall audit done for placement " + audit.placementId;
    }

    public static String a(ia fetchResult) {
        return "Fetch result from " + fetchResult.network;
    }

    public static void a(th step, ia fetchResult, Throwable error) {
        step.result = fetchResult;
        step.error = error;
    }
}

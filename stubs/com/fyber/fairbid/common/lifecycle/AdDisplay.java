// Stand-in for the FairBid ad display: keeps the result (or the error) the future completed with.
package com.fyber.fairbid.common.lifecycle;

public class AdDisplay {
    public DisplayResult result;
    public Throwable error;

    public static void a(AdDisplay owner, DisplayResult result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

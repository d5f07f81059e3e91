// Stand-in for a FairBid adapter-readiness step: keeps the result (or the error) the future completed with.
package com.fyber.fairbid;

public class pf {
    public Boolean result;
    public Throwable error;

    public static void a(pf owner, Boolean result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

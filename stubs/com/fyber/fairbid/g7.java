// Stand-in for a FairBid start-up step: keeps the result (or the error) the future completed with.
package com.fyber.fairbid;

public class g7 {
    public Void result;
    public Throwable error;

    public static void a(g7 owner, Void result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

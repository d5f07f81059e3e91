// Stand-in for a FairBid auction-completion step: keeps the result (or the error) the future completed with.
package com.fyber.fairbid;

public class c7_2 {
    public b3_2 result;
    public Throwable error;

    public static void a(c7_2 owner, b3_2 result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

// Stand-in for the FairBid adapter pool's start step: keeps the result (or the error) the future completed with.
package com.fyber.fairbid.mediation.adapter;

public class AdapterPool {
    public Boolean result;
    public Throwable error;

    public static void a(AdapterPool owner, Boolean result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

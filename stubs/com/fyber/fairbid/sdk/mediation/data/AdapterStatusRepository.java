// Stand-in for the FairBid adapter status repository: keeps the result (or the error) the future completed with.
package com.fyber.fairbid.sdk.mediation.data;

import java.util.List;

public class AdapterStatusRepository {
    public List result;
    public Throwable error;

    public static void a(AdapterStatusRepository owner, List result, Throwable error) {
        owner.result = result;
        owner.error = error;
    }
}

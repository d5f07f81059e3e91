// Stand-in for the FairBid Mintegral adapter: each fetch routine loads a placeholder ad of its format.
package com.fyber.fairbid.sdk.mediation.adapter.mintegral;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;

public class MintegralAdapter {
    /** A test may set this to make fetches fail with the given message. */
    public String failWith;

    /** Banner fetch. */
    public static void a(String adUnitId, MintegralAdapter adapter, FetchOptions options, SettableFuture future) {
        adapter.fetch("banner", adUnitId, future);
    }

    /** Rewarded fetch. */
    public static void b(String adUnitId, MintegralAdapter adapter, FetchOptions options, SettableFuture future) {
        adapter.fetch("rewarded", adUnitId, future);
    }

    /** Interstitial fetch. */
    public static void c(String adUnitId, MintegralAdapter adapter, FetchOptions options, SettableFuture future) {
        adapter.fetch("interstitial", adUnitId, future);
    }

    private void fetch(String format, String adUnitId, SettableFuture future) {
        if (failWith != null) {
            future.setException(new IllegalStateException(failWith));
        } else {
            future.set(format + " ad for " + adUnitId);
        }
    }
}

/*
 * Defers a Mintegral fetch into a Runnable. The constructor captures an ad unit id, the adapter,
 * fetch options and a settable future. run() then passes all four, unchanged, to one of three
 * static MintegralAdapter methods chosen by the integer mode. The task never completes or reads
 * the future itself; it only hands it on to the chosen method.
 */
package app.fetch;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter;

public final class MintegralFetchTask implements Runnable {

    public final MintegralAdapter adapter;
    public final String adUnitId;
    public final SettableFuture mintegralFetchResultSettableFuture;
    public final FetchOptions fetchOptions;

    /**
     * Fixed at construction; 0 and 1 select their own branches, and every other value falls to the
     * default.
     */
    public final int mode;

    public MintegralFetchTask(String adUnitId, MintegralAdapter adapter, FetchOptions fetchOptions, SettableFuture mintegralFetchResultSettableFuture, int mode) {
        this.mode = mode;
        this.adUnitId = adUnitId;
        this.adapter = adapter;
        this.fetchOptions = fetchOptions;
        this.mintegralFetchResultSettableFuture = mintegralFetchResultSettableFuture;
    }

    @Override
    public void run() {
        // Example: mode 0 calls c, mode 1 calls b, and mode 2 or -1 both call a, each with the
        // same argument order.
        switch(this.mode){
            case 0:
                MintegralAdapter.c(this.adUnitId, this.adapter, this.fetchOptions, this.mintegralFetchResultSettableFuture);
                break;
            case 1:
                MintegralAdapter.b(this.adUnitId, this.adapter, this.fetchOptions, this.mintegralFetchResultSettableFuture);
                break;
            default:
                MintegralAdapter.a(this.adUnitId, this.adapter, this.fetchOptions, this.mintegralFetchResultSettableFuture);
                break;
        }
    }
}

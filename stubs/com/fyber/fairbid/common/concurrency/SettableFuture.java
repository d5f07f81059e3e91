// Stand-in for the FairBid settable future: a future completed by set or setException.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class SettableFuture<V> extends CompletableFuture<V> {

    public interface Listener<V> {
        void onComplete(V result, Throwable error);
    }

    public boolean set(V value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    public void addListener(Listener<V> listener, Executor executor) {
        whenCompleteAsync(listener::onComplete, executor);
    }
}

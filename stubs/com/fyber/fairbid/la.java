// Stand-in for a FairBid parameters step: hands the fetched parameters to their holder.
package com.fyber.fairbid;

import callbacks.ParamsHolder;

public final class la {
    private la() {
    }

    public static void a(ParamsHolder holder, Object params) {
        holder.params = params;
    }
}

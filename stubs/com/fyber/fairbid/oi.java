// Stand-in for the FairBid initialiser: keeps the application context.
package com.fyber.fairbid;

import android.content.Context;

public final class oi {
    public static Context context;

    private oi() {
    }

    public static void b(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}

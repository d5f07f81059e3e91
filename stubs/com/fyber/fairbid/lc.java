// Stand-in for the FairBid collection helpers.
package com.fyber.fairbid;

import java.util.Map;

public final class lc {
    private lc() {
    }

    /** Whether the map holds at least one entry. */
    public static boolean a(Map map) {
        return map != null && !map.isEmpty();
    }
}

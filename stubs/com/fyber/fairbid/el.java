// Stand-in for the FairBid install request: endpoint, install parameters and extra key-value pairs.
package com.fyber.fairbid;

import java.util.HashMap;

public final class el {
    public final String endpoint;
    public final y5_2 installParams;
    public HashMap<String, String> e;
    public boolean f;

    public el(String endpoint, y5_2 installParams) {
        this.endpoint = endpoint;
        this.installParams = installParams;
    }
}

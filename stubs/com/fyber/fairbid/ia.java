// Stand-in for a FairBid network fetch result: the network it came from.
package com.fyber.fairbid;

public final class ia {
    public final String network;

    public ia(String network) {
        this.network = network;
    }
}

// Stand-in for a FairBid auction result: the winning network.
package com.fyber.fairbid;

public final class b3_2 {
    public final String winner;

    public b3_2(String winner) {
        this.winner = winner;
    }
}

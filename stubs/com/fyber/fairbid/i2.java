// Stand-in for the FairBid executor type handed to the install request runner.
package com.fyber.fairbid;

public interface i2 {
}

// Stand-in for the FairBid fetch options handed to an adapter fetch.
package com.fyber.fairbid.common.lifecycle;

public final class FetchOptions {
}

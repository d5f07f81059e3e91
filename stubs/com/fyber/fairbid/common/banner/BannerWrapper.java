// Stand-in for the FairBid banner wrapper type.
package com.fyber.fairbid.common.banner;

public class BannerWrapper {
}

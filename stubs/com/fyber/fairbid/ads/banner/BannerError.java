// Stand-in for the FairBid banner error reported to a banner's onError.
package com.fyber.fairbid.ads.banner;

public final class BannerError {
    private final String message;

    public BannerError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

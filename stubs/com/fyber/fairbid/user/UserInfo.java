// Stand-in for the FairBid user info: keeps the GDPR consent the app sets.
package com.fyber.fairbid.user;

import android.content.Context;

public final class UserInfo {
    public static Boolean gdprConsent;

    private UserInfo() {
    }

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }
}

// Stand-in for the consent service's ConsentInformation (user-messaging-platform is not served): the consent status, kept in preferences.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.consent.ConsentInfoFailureListener;
import app.consent.ConsentInfoResponse;
import app.consent.ConsentInfoSuccessListener;

public final class zzl {
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    static final String STATUS_KEY = "consent_sdk_status";

    private final SharedPreferences preferences;

    zzl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getConsentStatus() {
        return preferences.getInt(STATUS_KEY, UNKNOWN);
    }

    void setConsentStatus(int status) {
        preferences.edit().putInt(STATUS_KEY, status).apply();
    }

    /** The stand-in serves a region where consent is required until the user has answered the form. */
    public void requestConsentInfoUpdate(Activity activity, ConsentInfoResponse parameters,
                                         ConsentInfoSuccessListener onSuccess, ConsentInfoFailureListener onFailure) {
        // Ignores its arguments, never fails and asks no server, unlike the real consent service.
        if (getConsentStatus() != OBTAINED) setConsentStatus(REQUIRED);
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == OBTAINED || status == NOT_REQUIRED;
    }
}

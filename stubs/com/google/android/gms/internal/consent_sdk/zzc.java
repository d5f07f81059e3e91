// Stand-in for the consent service's entry point (user-messaging-platform is not served): consent information and the consent form, which
// here answers at once with the choice in `userConsents` and writes IABTCF_PurposeConsents as the real service does.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.consent.FormDismissListener;
import app.consent.FormError;

public final class zzc {
    /** The answer the stand-in form gives: true grants every purpose, false none. */
    public static boolean userConsents = true;

    private static zzc instance;

    private final SharedPreferences preferences;
    private final zzl consentInformation;

    private zzc(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        consentInformation = new zzl(preferences);
    }

    public static synchronized zzc zza(Context context) {
        if (instance == null || instance.preferences != PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())) {
            instance = new zzc(context);
        }
        return instance;
    }

    /** The consent information. */
    public zzl zzb() {
        return consentInformation;
    }

    /** The form manager. */
    public zzc zzc() {
        return this;
    }

    /** Shows the privacy options form; it can only be shown once consent has been asked. */
    public void zze(Activity activity, FormDismissListener listener) {
        if (consentInformation.getConsentStatus() == zzl.UNKNOWN) {
            listener.onDismissed(new FormError("Privacy options form is not required."));
            return;
        }
        answerForm(listener);
    }

    /** Shows the consent form when consent is required, then tells the listener. */
    public void loadAndShowConsentFormIfRequired(Activity activity, FormDismissListener listener) {
        if (consentInformation.getConsentStatus() == zzl.REQUIRED) {
            answerForm(listener);
        } else {
            listener.onDismissed(null);
        }
    }

    private void answerForm(FormDismissListener listener) {
        preferences.edit()
                .putString("IABTCF_PurposeConsents", userConsents ? "11111111111" : "00000000000")
                .putInt("IABTCF_gdprApplies", 1)
                .apply();
        consentInformation.setConsentStatus(zzl.OBTAINED);
        listener.onDismissed(null);
    }
}

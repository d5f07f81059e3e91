/*
 * Asks for a fresh consent status for one activity, sending request parameters that carry debug
 * settings built from that same activity. The consent-information object is fetched once, through
 * the zzc chain, when the manager is created. Each requestConsentUpdate call reports back to a
 * success listener and a failure object, and both wrap the caller's ActivityOwner.
 */
package net.branolia.HoldAloftSearch;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

import app.consent.ConsentDebugInfo;
import app.consent.ConsentDebugSettings;
import setup.ConsentInfoBuilder;
import app.consent.ConsentInfoResponse;
import listeners.ConsentUpdateListener;
import support.ActivityOwner;

public final class ConsentManager {

    public final zzl consentInformation;
    public final Activity activity;


    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = zzc.zza(activity).zzb();
    }


    public final void requestConsentUpdate(ActivityOwner activityOwner) {
        ConsentDebugInfo debugSettings = new ConsentDebugSettings(activity)
                .createInfo();

        ConsentInfoBuilder builder = new ConsentInfoBuilder();
        builder.debugInfo = debugSettings;

        // The success listener also receives this manager, while the failure path gets only the
        // owner.
        ConsentUpdateListener onSuccess = new ConsentUpdateListener(3, this, activityOwner);
        ActivityOwner onFailure = new ActivityOwner(activityOwner, 11);
        ConsentInfoResponse parameters = new ConsentInfoResponse(builder);
        consentInformation.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure);
    }

}

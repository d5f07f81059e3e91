package net.branolia.HoldAloftSearch;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

import consent.DebugSettings;
import consent.DebugSettingsBuilder;
import consent.RequestParameters;
import listeners.ConsentUpdateListener;
import support.ActivityOwner;
import support.RequestParametersBuilder;

/**
 * Wraps the consent information for one activity and requests updates with debug settings built
 * from that activity.
 */
public final class ConsentManager {

    public final zzl consentInformation;
    public final Activity activity;


    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = zzc.zza(activity).zzb();
    }


    public final void requestConsentUpdate(ActivityOwner activityOwner) {
        DebugSettings debugSettings = new DebugSettingsBuilder(activity)
                .build();

        RequestParametersBuilder builder = new RequestParametersBuilder();
        builder.debugSettings = debugSettings;

        // The success listener is tagged 3 and the failure listener 11. Both carry the caller's
        // activityOwner.
        ConsentUpdateListener onSuccess = new ConsentUpdateListener(3, this, activityOwner);
        ActivityOwner onFailure = new ActivityOwner(activityOwner, 11);
        RequestParameters parameters = new RequestParameters(builder);
        consentInformation.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure);
    }

}

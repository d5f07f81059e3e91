package listeners;

import com.google.android.gms.internal.consent_sdk.zzc;

import app.consent.ConsentInfoSuccessListener;
import net.branolia.HoldAloftSearch.AdsInitializer;
import net.branolia.HoldAloftSearch.ConsentManager;
import support.ActivityOwner;

/**
 * After a consent info update, shows the consent form when it is required; its dismissal starts
 * the ads through AdsInitializer.
 */
public final class ConsentUpdateListener implements ConsentInfoSuccessListener {
    public final int tag;
    public final ConsentManager manager;
    public final ActivityOwner owner;

    public ConsentUpdateListener(int tag, ConsentManager manager, ActivityOwner owner) {
        this.tag = tag;
        this.manager = manager;
        this.owner = owner;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Both the consent lookup and the form use the manager's activity. owner reaches only
        // AdsInitializer, which runs when the form is dismissed, or straight away when no form is
        // required.
        zzc.zza(manager.activity).loadAndShowConsentFormIfRequired(manager.activity, new AdsInitializer(owner));
    }
}

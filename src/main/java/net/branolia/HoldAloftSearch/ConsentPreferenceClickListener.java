/*
 * Handles a click on a settings preference by passing SettingsFragment's static activity and a new
 * ConsentFormLoader to the zzc call chain.
 */
package net.branolia.HoldAloftSearch;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.gms.internal.consent_sdk.zzc;

public final class ConsentPreferenceClickListener implements Preference.OnPreferenceClickListener {

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            FragmentActivity activity = SettingsFragment.activity;
            ConsentFormLoader listener = new ConsentFormLoader();
            zzc.zza(activity).zzc().zze(activity, listener);
        } catch (Exception ex) {
        }
        // Any exception from that chain is discarded and true is still returned, so the click
        // always counts as handled.
        return true;
    }

}

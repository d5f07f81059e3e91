/*
 * Collects test device hashes and the application context, and builds ConsentDebugInfo from them.
 * The hash list starts empty, so until entries are added only zzcn.zzb() decides the debug flag.
 */
package app.consent;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.internal.consent_sdk.zzcn;

import java.util.ArrayList;

public final class ConsentDebugSettings {
    public final Context context;
    public final ArrayList testDeviceHashes;

    public ConsentDebugSettings(ContextWrapper builder) {
        this.testDeviceHashes = new ArrayList();
        // The application context is kept instead of the wrapper itself.
        this.context = builder.getApplicationContext();
    }

    public final ConsentDebugInfo createInfo() {
        boolean isDebug;
        // Debug is true when zzcn.zzb() is true or the list contains zzcn.zza for the context.
        if (!zzcn.zzb() && !this.testDeviceHashes.contains(zzcn.zza(this.context))) {
            isDebug = false;
        } else {
            isDebug = true;
        }

        return new ConsentDebugInfo(isDebug, this);
    }
}

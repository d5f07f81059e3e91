/*
 * When the consent form is dismissed, shows the error's message as a short toast on the settings
 * activity; a null error shows nothing.
 */
package net.branolia.HoldAloftSearch;

import android.widget.Toast;

import app.consent.FormDismissListener;
import app.consent.FormError;

public final class ConsentFormLoader implements FormDismissListener {
    @Override
    public final void onDismissed(FormError error) {
        if (error != null) {
            Toast.makeText(SettingsFragment.activity, error.message, Toast.LENGTH_SHORT).show();
        }
    }
}

package net.branolia.HoldAloftSearch;

import android.widget.Toast;

public final class ConsentFormLoader implements d3.c_2 {
    @Override
    public final void a(d3.i error) {
        // A null error means the form loaded, so nothing is shown.
        if (error != null) {
            Toast.makeText(SettingsFragment.activity, error.a, 0).show();
        }
    }
}

/*
 * Receives the Google Mobile Ads initialization-complete callback and ignores the reported status.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener
{
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}

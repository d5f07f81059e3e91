/*
 * Receives the AppLovin SDK initialization callback and ignores the configuration it is given.
 */
package net.branolia.HoldAloftSearch;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }
}

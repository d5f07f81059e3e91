// Stand-in for the AppLovin SDK's privacy settings (ad SDK, not served): keeps the consent flag.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    /**
     * Unlike the SDK, this keeps the flag in memory only and does not persist it.
     */
    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }

    public static boolean isUserConsentSet(Context context) { return hasUserConsent != null; }

    public static boolean hasUserConsent(Context context) { return Boolean.TRUE.equals(hasUserConsent); }
}

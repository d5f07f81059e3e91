package net.branolia.HoldAloftSearch;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/** The application: holds the consent manager the activity creates and the ads-initialised flag. */
public class HoldAloftSearchApp extends Application {
    /** Set by the activity; null means ads stay disabled (AdBannerManager). */
    public static ConsentManager consentManager;
    /**
     * An AtomicBoolean, so threads can test and set the flag without a lock.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
}

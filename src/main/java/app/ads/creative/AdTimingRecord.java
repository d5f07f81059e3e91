/*
 * Immutable record of an ad timing entry: timestamp, ad size, timing configuration, coordinates
 * and priority. Every field is final and set once, in constructor order starting with the
 * timestamp.
 */
package app.ads.creative;

import sizing.AdSize;

public final class AdTimingRecord {
    public final AdSize adSize;
    public final TimingConfig timingConfig;
    public final double latitude;
    public final double longitude;
    public final int priority;
    public final long timestamp;

    public AdTimingRecord(long timestamp, AdSize adSize, TimingConfig timingConfig, double latitude, double longitude, int priority) {
        this.timestamp = timestamp;
        this.adSize = adSize;
        this.timingConfig = timingConfig;
        this.latitude = latitude;
        this.longitude = longitude;
        this.priority = priority;
    }
}

// Stand-in for the ad SDK's per-ad movie player settings.
package com.elvovia.ad.internal.ad;

public class MoviePlayerConfig {
    /** Null: the default buffering. */
    public BufferConfig bufferConfig;
    /** Null: no buffering timeout. */
    public Long bufferingTimeoutMs;
}

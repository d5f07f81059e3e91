// Stand-in for the AppLovin SDK's bundled media player: FLAC stream details (time to sample number).
package com.applovin.exoplayer2.e;

public class p_2 {
    public final int sampleRate;

    public p_2(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Unlike ExoPlayer, this does not clamp the result to the stream's sample range.
     */
    public long a(long timeUs) {
        return timeUs * sampleRate / 1_000_000L;
    }
}

// Stand-in for the AppLovin SDK's bundled media player: the binary-search seeker's time converter.
package com.applovin.exoplayer2.e;

public class a_2 {
    public interface d {
        long timeUsToTargetTime(long timeUs);
    }
}

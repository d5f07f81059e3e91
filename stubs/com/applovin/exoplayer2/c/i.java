// Stand-in for the AppLovin SDK's bundled media player: a decoder output buffer and its owner.
package com.applovin.exoplayer2.c;

public class i {
    public interface a_2 {
        void releaseOutputBuffer(i buffer);
    }
}

// Stand-in for the AppLovin SDK's bundled media player: a subtitle output buffer.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i {
}

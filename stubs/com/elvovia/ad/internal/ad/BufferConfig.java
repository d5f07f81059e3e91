// Stand-in for the ad SDK's buffer durations of the movie player, in ms.
package com.elvovia.ad.internal.ad;

public class BufferConfig {
    public int minBufferMs = 15000;
    public int maxBufferMs = 50000;
    public int bufferForPlaybackMs = 2500;
    public int bufferForPlaybackAfterRebufferMs = 5000;
}

// Stand-in for the ad SDK's partial-cache playback status.
package com.elvovia.ad.internal.movie.partialcache;

import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;

public class PartialCachePlayback {
    public long positionUs;
    public boolean autoStart;
    public VideoDecoder videoDecoder;
    public AudioDecoder audioDecoder;
}

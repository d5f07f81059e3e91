// Stand-in for the ad SDK's video output controller: owns the thread video decoding runs on.
package com.elvovia.ad.internal.movie.partialcache.video;

import android.os.HandlerThread;

public class VideoController {
    public final HandlerThread handlerThread = new HandlerThread("VideoController");

    public VideoController() {
        handlerThread.start();
    }
}

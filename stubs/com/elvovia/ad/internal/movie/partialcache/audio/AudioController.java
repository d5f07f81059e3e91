// Stand-in for the ad SDK's audio output controller: its state (1 idle, 3 playing, 7 paused) and thread.
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.os.HandlerThread;

public class AudioController {
    public int state = 1;
    public final HandlerThread handlerThread = new HandlerThread("AudioController");

    public AudioController() {
        handlerThread.start();
    }
}

// Stand-in for the ad SDK's audio decoder: holds its format, looper and controller.
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.MediaFormat;
import android.os.Looper;

public class AudioDecoder {
    public final MediaFormat format;
    public final Looper looper;
    public final AudioController controller;

    public AudioDecoder(MediaFormat format, Looper looper, AudioController controller) {
        this.format = format;
        this.looper = looper;
        this.controller = controller;
    }
}

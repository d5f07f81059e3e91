// Stand-in for the ad SDK's video decoder: holds its format, callback handler and controller.
package com.elvovia.ad.internal.movie.partialcache.video;

import android.media.MediaFormat;
import android.os.Handler;

public class VideoDecoder {
    public final MediaFormat format;
    public final Handler handler;
    public final VideoController controller;

    public VideoDecoder(MediaFormat format, Handler handler, VideoController controller) {
        this.format = format;
        this.handler = handler;
        this.controller = controller;
    }
}

// Stand-in for the media player's DRM session manager: prepare count, playback looper and pre-acquired references.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collection;

public class b_2 {
    /** A session acquired for a format on a looper. */
    public static final class Session {
        public final Looper looper;
        public final Object eventDispatcher;
        public final Format format;

        Session(Looper looper, Object eventDispatcher, Format format) {
            this.looper = looper;
            this.eventDispatcher = eventDispatcher;
            this.format = format;
        }
    }

    public int q;
    public Looper u;
    public final Collection o = new ArrayList();

    public Object b(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquired) {
        return new Session(looper, eventDispatcher, format);
    }
}

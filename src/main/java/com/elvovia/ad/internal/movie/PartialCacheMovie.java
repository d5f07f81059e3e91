package com.elvovia.ad.internal.movie;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.movie.partialcache.audio.AudioController;
import com.elvovia.ad.internal.movie.partialcache.video.VideoController;

/**
 * Movie played from a partially cached file: its state, decoder controllers and the position
 * reached so far. The result callbacks move it on as metadata and data arrive.
 */
public final class PartialCacheMovie {
    public enum State {
        WAITING_METADATA, REQUESTING_SURFACE_FOR_FIRST_FRAME, REQUESTING_SURFACE_FOR_PLAYING, STALL,
        STALL_PAUSE, PAUSE, ERROR
    }

    public interface SurfaceRequester {
        void requestSurface();
    }

    public interface StallListener {
        void onStallEnd();
    }

    public static final class AudioTrackState {
        public boolean hasAudio;
    }

    /**
     * Every movie starts out waiting for metadata.
     */
    public State state = State.WAITING_METADATA;
    public final VideoController videoController = new VideoController();
    public final AudioController audioController = new AudioController();
    public final AudioTrackState audioTrackState = new AudioTrackState();
    public final SurfaceRequester surfaceRequester;
    public final StallListener stallListener;
    public final Object listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both fields refer to the same main-thread Handler, so timeouts run on the main thread.
     */
    public final Handler timeoutHandler = mainHandler;
    public Object timeoutToken;
    public long positionOffset;
    public long positionUs;

    public PartialCacheMovie(Object listener, SurfaceRequester surfaceRequester, StallListener stallListener) {
        this.listener = listener;
        this.surfaceRequester = surfaceRequester;
        this.stallListener = stallListener;
    }

    /** Moves the playback position forward to us; false when us is not past the current one. */
    public boolean advanceTo(long us) {
        // Equal or earlier positions are refused, so positionUs never decreases; e.g. at 5000,
        // advanceTo(5000) returns false and leaves 5000.
        if (us <= positionUs) {
            return false;
        }
        positionUs = us;
        return true;
    }
}

// Stand-in for the media player's progressive media period: its seek map, duration and preparation.
package source;

import com.google.android.exoplayer2.extractor.SeekMap;

public final class ProgressiveMediaPeriod {
    /** Told of the source's duration, seekability and liveness. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final Listener listener;
    public Object headers;
    public SeekMap seekMap;
    public long durationUs;
    public boolean lengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;

    public ProgressiveMediaPeriod(Listener listener) {
        this.listener = listener;
    }

    /** Preparation ends once a seek map is known. */
    public void maybeFinishPrepare() {
        // ExoPlayer also waits for every track's format and notifies its callback.
        if (seekMap != null) {
            prepared = true;
        }
    }
}

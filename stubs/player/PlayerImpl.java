// Stand-in for the media player's player: playback state, pending updates, media metadata and its listeners.
package player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class PlayerImpl {
    public static int code;

    public MediaInfo mediaInfo;

    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public PlaybackInfo playbackInfo;
    public final List holderSnapshots = new ArrayList();
    public final Timeline.Period period = new Timeline.Period();
    public final Listeners listeners = new Listeners();
    public Object analyticsCollector;
    /** The last update applied: positionDiscontinuity, discontinuityReason and discontinuityPositionUs. */
    public Object[] lastApplied;

    /** The player's listeners: each is handed the flag and event of every event sent. */
    public static final class Listeners {
        public final List<BiConsumer<Integer, Object>> all = new ArrayList<>();

        public void sendEvent(int eventFlag, Object event) {
            for (BiConsumer<Integer, Object> listener : all) {
                listener.accept(eventFlag, event);
            }
        }
    }

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityPositionUs, int ignored) {
        // This only stores the info and the discontinuity values; the player's own method also
        // sends the listener events for each change.
        playbackInfo = info;
        lastApplied = new Object[] {positionDiscontinuity, discontinuityReason, discontinuityPositionUs};
    }
}

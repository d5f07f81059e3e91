// Stand-in for the media player's composite media source: its dispatchers and child period mapping.
package source;

import drm.DrmEventDispatcher;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeSource {
    public final SourceEventDispatcher eventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    /** The parent's id for a child's period, or null when the parent has no such period. */
    public MediaPeriodId mapPeriodId(Object childId, MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }
}

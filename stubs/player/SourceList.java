// Stand-in for the media player's playlist: the dispatchers its entries forward events to.
package player;

import drm.DrmEventDispatcher;
import java.util.concurrent.CopyOnWriteArrayList;
import source.SourceEventDispatcher;

public final class SourceList {
    public final SourceEventDispatcher sourceEventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
}

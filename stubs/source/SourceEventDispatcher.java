// Stand-in for the media player's media-source event dispatcher: calls each listener for one window and period.
package source;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SourceEventDispatcher {
    public final CopyOnWriteArrayList<SourceEventListener> listeners;
    public final int windowIndex;
    public final MapHostState mediaPeriodId;

    public SourceEventDispatcher(CopyOnWriteArrayList<SourceEventListener> listeners, int windowIndex, MapHostState mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void loadStarted(LoadEventInfo info, MarkerClickListener data) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadStarted(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadCompleted(LoadEventInfo info, MarkerClickListener data) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadCompleted(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadCanceled(LoadEventInfo info, MarkerClickListener data) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadCanceled(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadError(LoadEventInfo info, MarkerClickListener data, IOException error, boolean wasCanceled) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadError(windowIndex, mediaPeriodId, info, data, error, wasCanceled);
        }
    }

    public void formatChanged(MarkerClickListener data) {
        for (SourceEventListener listener : listeners) {
            listener.onFormatChanged(windowIndex, mediaPeriodId, data);
        }
    }
}

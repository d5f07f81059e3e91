// Stand-in for the media player's media-source event dispatcher: calls each listener for one window and period.
package source;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SourceEventDispatcher {
    public final CopyOnWriteArrayList<SourceEventListener> listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public SourceEventDispatcher(CopyOnWriteArrayList<SourceEventListener> listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void loadStarted(LoadEventInfo info, MediaLoadData data) {
        // Each listener is called at once on the caller's thread, whereas ExoPlayer's event
        // dispatcher posts every call to the handler registered with that listener.
        for (SourceEventListener listener : listeners) {
            listener.onLoadStarted(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadCompleted(LoadEventInfo info, MediaLoadData data) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadCompleted(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadCanceled(LoadEventInfo info, MediaLoadData data) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadCanceled(windowIndex, mediaPeriodId, info, data);
        }
    }

    public void loadError(LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        for (SourceEventListener listener : listeners) {
            listener.onLoadError(windowIndex, mediaPeriodId, info, data, error, wasCanceled);
        }
    }

    public void formatChanged(MediaLoadData data) {
        for (SourceEventListener listener : listeners) {
            listener.onFormatChanged(windowIndex, mediaPeriodId, data);
        }
    }
}

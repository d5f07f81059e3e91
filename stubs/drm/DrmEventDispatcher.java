// Stand-in for the media player's DRM event dispatcher: calls each listener for one window and period.
package drm;

import java.util.concurrent.CopyOnWriteArrayList;
import source.MediaPeriodId;

/**
 * Calls each listener at once on the calling thread, unlike ExoPlayer's dispatcher, which posts
 * every call to the handler registered with that listener.
 */
public final class DrmEventDispatcher {
    public final CopyOnWriteArrayList<DrmEventListener> listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmEventDispatcher(CopyOnWriteArrayList<DrmEventListener> listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void keysLoaded() {
        for (DrmEventListener listener : listeners) {
            listener.onKeysLoaded(windowIndex, mediaPeriodId);
        }
    }

    public void keysRestored() {
        for (DrmEventListener listener : listeners) {
            listener.onKeysRestored(windowIndex, mediaPeriodId);
        }
    }

    public void keysRemoved() {
        for (DrmEventListener listener : listeners) {
            listener.onKeysRemoved(windowIndex, mediaPeriodId);
        }
    }

    public void sessionReleased() {
        for (DrmEventListener listener : listeners) {
            listener.onSessionReleased(windowIndex, mediaPeriodId);
        }
    }

    public void sessionAcquired(int state) {
        for (DrmEventListener listener : listeners) {
            listener.onSessionAcquired(windowIndex, mediaPeriodId, state);
        }
    }

    public void sessionManagerError(Exception error) {
        for (DrmEventListener listener : listeners) {
            listener.onSessionManagerError(windowIndex, mediaPeriodId, error);
        }
    }
}

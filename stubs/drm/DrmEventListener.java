// Stand-in for the media player's DRM session event listener.
package drm;

import source.MapHostState;

public interface DrmEventListener {
    void onKeysLoaded(int windowIndex, MapHostState mediaPeriodId);

    void onKeysRestored(int windowIndex, MapHostState mediaPeriodId);

    void onKeysRemoved(int windowIndex, MapHostState mediaPeriodId);

    void onSessionReleased(int windowIndex, MapHostState mediaPeriodId);

    void onSessionAcquired(int windowIndex, MapHostState mediaPeriodId, int state);

    void onSessionManagerError(int windowIndex, MapHostState mediaPeriodId, Exception error);
}

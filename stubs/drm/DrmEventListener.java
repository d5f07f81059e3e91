// Stand-in for the media player's DRM session event listener.
package drm;

import source.MediaPeriodId;

/**
 * All abstract; ExoPlayer's DRM listener methods default to no-ops.
 */
public interface DrmEventListener {
    void onKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId);

    void onKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId);

    void onKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId);

    void onSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId);

    void onSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state);

    void onSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);
}

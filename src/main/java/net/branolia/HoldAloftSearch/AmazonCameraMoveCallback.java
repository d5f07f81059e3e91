/*
 * Camera-animation callback for Amazon Maps that records a cancellation and clears the moving flag
 * when an animation completes.
 */
package net.branolia.HoldAloftSearch;

import com.amazon.geo.mapsv2.AmazonMap;

/**
 * Amazon Maps counterpart of GoogleCameraMoveCallback. It updates the same activity fields.
 */
public final class AmazonCameraMoveCallback implements AmazonMap.CancelableCallback {
    public final HoldAloftSearchActivity activity;

    public AmazonCameraMoveCallback(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // Cancellation leaves cameraMoving as it was; only onFinish clears it.
        activity.cameraCancelTime = System.currentTimeMillis();
        activity.cameraCanceled = true;
    }

    @Override
    public final void onFinish() {
        activity.cameraMoving = false;
    }
}

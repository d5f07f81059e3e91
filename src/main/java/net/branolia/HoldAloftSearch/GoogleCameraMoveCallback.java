/*
 * Google Maps camera callback that records a cancelled animation and clears the moving flag once
 * an animation finishes.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;

/**
 * Camera callback that, unlike GoogleCameraRestoreCallback, also flags that the move was cancelled.
 */
public final class GoogleCameraMoveCallback implements GoogleMap.CancelableCallback {
    public final HoldAloftSearchActivity activity;

    public GoogleCameraMoveCallback(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // cameraMoving is not touched on cancel; only onFinish clears it.
        activity.cameraCancelTime = System.currentTimeMillis();
        activity.cameraCanceled = true;
    }

    @Override
    public final void onFinish() {
        activity.cameraMoving = false;
    }
}

/*
 * Google Maps camera callback that clears cameraMoving when an animation finishes and only records
 * the time when one is cancelled.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;

public final class GoogleCameraRestoreCallback implements GoogleMap.CancelableCallback {
    public final HoldAloftSearchActivity activity;

    public GoogleCameraRestoreCallback(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // cameraCanceled is left unchanged here.
        activity.cameraCancelTime = System.currentTimeMillis();
    }

    @Override
    public final void onFinish() {
        activity.cameraMoving = false;
    }
}

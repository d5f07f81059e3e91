package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;

/*
 * Camera animation callback: clears the moving flag when finished, records the time when cancelled
 */
public final class GoogleDelayedRestoreCallback implements GoogleMap.CancelableCallback {

    /**
     * Both callbacks write activity fields, so this listener must not outlive the activity.
     */
    public final HoldAloftSearchActivity activity;

    public GoogleDelayedRestoreCallback(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither callback sets cameraCanceled, so a move cut short here never stops the map following
     * the location; compare GoogleCameraMoveCallback.
     */
    @Override
    public void onFinish() {
        activity.cameraMoving = false;
    }

    @Override
    public void onCancel() {
        // A cancelled move leaves cameraMoving as it was and only records when the cancel
        // happened.
        activity.cameraCancelTime = System.currentTimeMillis();
    }
}

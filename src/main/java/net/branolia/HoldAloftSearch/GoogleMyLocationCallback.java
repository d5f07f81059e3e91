/*
 * A camera animation callback that writes its outcome back to the activity: a cancel records when
 * it happened and raises cameraCanceled, while a normal finish clears cameraMoving.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;

public final class GoogleMyLocationCallback implements GoogleMap.CancelableCallback {

    public final HoldAloftSearchActivity activity;

    public GoogleMyLocationCallback(HoldAloftSearchActivity holdAloftSearchActivity) {
        this.activity = holdAloftSearchActivity;
    }

    @Override
    public final void onCancel() {
        this.activity.cameraCancelTime = System.currentTimeMillis();
        this.activity.cameraCanceled = true;
    }

    @Override
    public final void onFinish() {
        this.activity.cameraMoving = false;
    }
}

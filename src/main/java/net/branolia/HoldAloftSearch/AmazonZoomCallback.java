/*
 * Reports the end of an Amazon map camera animation back to the activity: a cancel stamps the
 * activity's cameraCancelTime with the current time, while a finish clears cameraMoving.
 */
package net.branolia.HoldAloftSearch;

import com.amazon.geo.mapsv2.AmazonMap;

public final class AmazonZoomCallback implements AmazonMap.CancelableCallback {
    public final HoldAloftSearchActivity activity;

    public AmazonZoomCallback(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        this.activity.cameraCancelTime = System.currentTimeMillis();
    }

    @Override
    public final void onFinish() {
        this.activity.cameraMoving = false;
    }
}

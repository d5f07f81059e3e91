/*
 * Callback for an animated map camera move: finishing clears the activity's cameraMoving flag,
 * while cancelling only records the cancel time in milliseconds and leaves the flag set.
 */
package net.branolia.HoldAloftSearch;

import com.amazon.geo.mapsv2.AmazonMap;

public final class AmazonDelayedRestoreCallback implements AmazonMap.CancelableCallback
{
    public final HoldAloftSearchActivity activity;

    public AmazonDelayedRestoreCallback(HoldAloftSearchActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        activity.cameraMoving = false;
    }

    @Override
    public void onCancel()
    {
        activity.cameraCancelTime = System.currentTimeMillis();
    }
}

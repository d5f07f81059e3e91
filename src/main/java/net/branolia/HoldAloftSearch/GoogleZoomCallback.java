/*
 * Camera-animation callback for GoogleMap: a cancelled animation stores the current time in the
 * activity's cameraCancelTime, and a finished one clears its cameraMoving flag.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.maps.GoogleMap;

public final class GoogleZoomCallback implements GoogleMap.CancelableCallback
{
    public final HoldAloftSearchActivity activity;

    public GoogleZoomCallback(HoldAloftSearchActivity holdAloftSearch)
    {
        activity = holdAloftSearch;
    }

    @Override
    public final void onCancel()
    {
        activity.cameraCancelTime = System.currentTimeMillis();
    }

    @Override
    public final void onFinish()
    {
        activity.cameraMoving = false;
    }
}

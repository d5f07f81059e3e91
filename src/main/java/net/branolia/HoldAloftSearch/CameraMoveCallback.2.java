package net.branolia.HoldAloftSearch;

import com.amazon.geo.mapsv2.AmazonMap;

/**
 * Camera animation callback that records the result on the activity.
 */
public final class CameraMoveCallback implements AmazonMap.CancelableCallback
{
	public final HoldAloftSearchActivity activity;

	public CameraMoveCallback(HoldAloftSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel()
	{
		// The cancel time is kept with the flag so the activity can tell when the camera was
		// cancelled.
		activity.cameraCancelTime = System.currentTimeMillis();
		activity.cameraCanceled = true;
	}

	@Override
	public final void onFinish()
	{
		// Only a finish clears cameraMoving; a cancel leaves it set.
		activity.cameraMoving = false;
	}
}

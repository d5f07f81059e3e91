/*
 * Records how an Amazon map camera move ends: a cancelled move stores the current time in
 * cameraMoveTime, while a finished one clears cameraMoving, which a cancel leaves as it was.
 */
package net.branolia.HoldAloftSearch;

import com.amazon.geo.mapsv2.AmazonMap;

// Tracks the end of an Amazon map camera move
public final class AmazonMyLocationCallback implements AmazonMap.CancelableCallback {
  public final HoldAloftSearchActivity activity;

  public AmazonMyLocationCallback(HoldAloftSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel() {
    activity.cameraMoveTime = System.currentTimeMillis();
  }

  @Override
  public final void onFinish() {
    activity.cameraMoving = false;
  }
}

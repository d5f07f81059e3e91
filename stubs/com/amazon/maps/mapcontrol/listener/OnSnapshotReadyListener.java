// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import android.graphics.Bitmap;

public interface OnSnapshotReadyListener {
    void onSnapshotReady(Bitmap bitmap);
}

// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import com.amazon.maps.model.camera.CameraPosition;

public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);
}

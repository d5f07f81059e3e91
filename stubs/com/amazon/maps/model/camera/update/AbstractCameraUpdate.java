// Stand-in for the on-device Amazon maps runtime: a change of the camera that the map control applies.
package com.amazon.maps.model.camera.update;

import com.amazon.maps.model.camera.CameraPosition;

public abstract class AbstractCameraUpdate {
    /** The camera this update leads to from the current one. */
    public abstract CameraPosition applyTo(CameraPosition current);
}

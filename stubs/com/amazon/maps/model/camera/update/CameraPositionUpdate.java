// Stand-in for the on-device Amazon maps runtime: a camera update that moves to a given position.
package com.amazon.maps.model.camera.update;

import com.amazon.maps.model.camera.CameraPosition;

public class CameraPositionUpdate extends AbstractCameraUpdate {
    private final CameraPosition position;

    public CameraPositionUpdate(CameraPosition position) {
        this.position = position;
    }

    @Override
    public CameraPosition applyTo(CameraPosition current) {
        return position;
    }
}

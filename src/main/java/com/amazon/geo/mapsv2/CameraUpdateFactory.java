/*
 * Builds CameraUpdate objects by translating this API's CameraPosition through Translator and
 * wrapping the result in a CameraPositionUpdate, which becomes the update's id.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.Translator;
import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.maps.model.camera.update.CameraPositionUpdate;

/**
 * Makes CameraUpdates.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(new CameraPositionUpdate(Translator.translateCameraPosition(cameraPosition)));
    }
}

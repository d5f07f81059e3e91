// Stand-in for the on-device Amazon maps runtime: a camera update carried out as a glide over a duration (-1: the control's default).
package com.amazon.maps.model.camera.update;

import com.amazon.maps.mapcontrol.listener.GlideListener;
import com.amazon.maps.model.GlideType;
import com.amazon.maps.model.camera.CameraPosition;

public class GlidingCameraUpdate extends AbstractCameraUpdate {
    private final AbstractCameraUpdate inner;
    private final GlideListener listener;
    private final int durationMs;

    public GlidingCameraUpdate(AbstractCameraUpdate inner, GlideType type, GlideListener listener, int durationMs) {
        this.inner = inner;
        this.listener = listener;
        this.durationMs = durationMs;
    }

    public GlideListener getGlideListener() {
        return listener;
    }

    public int getDurationMs() {
        return durationMs;
    }

    @Override
    public CameraPosition applyTo(CameraPosition current) {
        return inner.applyTo(current);
    }
}

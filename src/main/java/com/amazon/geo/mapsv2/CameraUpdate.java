package com.amazon.geo.mapsv2;

/**
 * A camera change for AmazonMap.moveCamera and animateCamera; its id is the delegate's camera update.
 */
public final class CameraUpdate {
    private final Object mUpdate;

    /**
     * Package-private: instances come from classes of this package, such as CameraUpdateFactory.
     */
    CameraUpdate(Object update) {
        mUpdate = update;
    }

    public Object id() {
        return mUpdate;
    }
}

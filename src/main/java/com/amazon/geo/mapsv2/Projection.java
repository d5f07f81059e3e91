package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.Translator;
import com.amazon.geo.mapsv2.model.VisibleRegion;

/**
 * The map's projection; attaches itself to the delegate projection so AmazonMap can find it again.
 */
public final class Projection {
    private final com.amazon.maps.model.Projection mProjection;

    public Projection(com.amazon.maps.model.Projection projection) {
        mProjection = projection;
        // Registers this wrapper on the delegate, so a null projection throws here instead of
        // failing on first use.
        projection.setWrapper(this);
    }

    public VisibleRegion getVisibleRegion() {
        // The delegate's region is converted into this package's model on every call.
        return Translator.translateVisibleRegion(mProjection.getVisibleRegion());
    }
}

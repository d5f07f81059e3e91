// Stand-in for the on-device Amazon maps runtime: converts between map coordinates and view pixels (Web Mercator, 256-pixel tiles, north up).
package com.amazon.maps.model;

import android.graphics.PointF;
import android.view.View;

import com.amazon.maps.model.camera.CameraPosition;

public abstract class Projection extends MapObject {
    protected abstract CameraPosition camera();

    protected abstract View view();

    private double scale() {
        return 256 * Math.pow(2, camera().getZoomLevel());
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Only zoom level and center are read from the camera; bearing and tilt never affect a result
     * here, unlike a real rotated or tilted map.
     */
    public PointF toScreenLocation(LatLng p) {
        LatLng c = camera().getCenter();
        double s = scale();
        return new PointF((float) ((p.getLongitude() - c.getLongitude()) / 360 * s + view().getWidth() / 2.0),
                (float) ((worldY(p.getLatitude()) - worldY(c.getLatitude())) * s + view().getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF p) {
        LatLng c = camera().getCenter();
        double s = scale();
        double y = worldY(c.getLatitude()) + (p.y - view().getHeight() / 2.0) / s;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))),
                c.getLongitude() + (p.x - view().getWidth() / 2.0) / s * 360);
    }

    public VisibleRegion getVisibleRegion() {
        int w = view().getWidth(), h = view().getHeight();
        return new VisibleRegion(fromScreenLocation(new PointF(0, h)), fromScreenLocation(new PointF(w, h)),
                fromScreenLocation(new PointF(0, 0)), fromScreenLocation(new PointF(w, 0)));
    }
}

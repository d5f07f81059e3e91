package net.branolia.HoldAloftSearch;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;

/**
 * A marker to put on the osmdroid map: where, which icon, and an id whose prefix tells its kind
 * ("curlocMkk", "centerMkk", "asiMkk", "pinMkk", "mpinMkk", "mpin2Mkk").
 */
public final class MarkerSpec {
    public final GeoPoint position;
    public final Drawable icon;
    public final String id;

    public MarkerSpec(GeoPoint position, Drawable icon, String id) {
        this.position = position;
        this.icon = icon;
        this.id = id;
    }
}

package net.branolia.HoldAloftSearch;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;

/**
 * A marker to put on the osmdroid map: where, which icon, and an id whose prefix tells its kind
 * ("curlocMkk", "centerMkk", "asiMkk", "pinMkk", "mpinMkk", "mpin2Mkk").
 */
public final class MarkerSpec {
    /**
     * Fields are public and unset until assigned; nothing here checks them.
     */
    public GeoPoint position;
    public Drawable icon;
    public String id;
}

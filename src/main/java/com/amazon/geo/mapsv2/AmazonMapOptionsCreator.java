/*
 * Writes AmazonMapOptions into a Parcel and rebuilds it, so options can be passed through Android
 * Parcels. write fixes the wire order: the map type as an int, the camera as a Parcelable, then
 * every other option as a boxed value through writeValue, so an option that was never set travels
 * as null. createFromParcel must read the same sequence in the same order. It then applies only
 * the non-null values to a fresh AmazonMapOptions, so unset options keep that object's defaults.
 */
package com.amazon.geo.mapsv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.geo.mapsv2.model.CameraPosition;

public class AmazonMapOptionsCreator implements Parcelable.Creator<AmazonMapOptions> {
    /**
     * readValue gives back null where writeValue wrote null, so an unset option returns as null
     * rather than false; the cast throws ClassCastException if the entry at this position is not a
     * Boolean, which happens once the read order drifts from the write order.
     */
    private static Boolean readBoolean(Parcel in) {
        return (Boolean)Boolean.class.cast(in.readValue(Boolean.class.getClassLoader()));
    }

    /**
     * Same unwrapping as readBoolean, but for the two drawable fields, which are written as
     * Integer values.
     */
    private static Integer readInteger(Parcel in) {
        return (Integer)Integer.class.cast(in.readValue(Integer.class.getClassLoader()));
    }

    /**
     * This order is the wire format: adding, removing or moving a field needs the same change in
     * createFromParcel, or every later value lands in the wrong variable or fails its cast.
     */
    public static void write(AmazonMapOptions options, Parcel dest, int flags) {
        dest.writeInt(options.getMapType());
        dest.writeParcelable(options.getCamera(), flags);
        dest.writeValue(options.getLiteMode());
        dest.writeValue(options.getCompassEnabled());
        dest.writeValue(options.getRotateGesturesEnabled());
        dest.writeValue(options.getScrollGesturesEnabled());
        dest.writeValue(options.getTiltGesturesEnabled());
        dest.writeValue(options.getUseViewLifecycleInFragment());
        dest.writeValue(options.getZOrderOnTop());
        dest.writeValue(options.getZoomControlsEnabled());
        dest.writeValue(options.getZoomGesturesEnabled());
        dest.writeValue(options.getMapToolbarEnabled());
        dest.writeValue(options.getAlignCompassTop());
        dest.writeValue(options.getAlignCompassLeft());
        dest.writeValue(options.getAlignCompassBottom());
        dest.writeValue(options.getAlignCompassRight());
        dest.writeValue(options.getCompassDrawable());
        dest.writeValue(options.getAlignLocatorTop());
        dest.writeValue(options.getAlignLocatorLeft());
        dest.writeValue(options.getAlignLocatorBottom());
        dest.writeValue(options.getAlignLocatorRight());
        dest.writeValue(options.getLocatorDrawable());
    }

    @Override
    public AmazonMapOptions createFromParcel(Parcel in) {
        // Reads mirror write exactly: int, camera, ten general booleans, four compass alignment
        // booleans, the compass drawable, four locator alignment booleans, then the locator
        // drawable.
        int mapType = in.readInt();
        // Unlike the boxed fields below, the camera is passed to options.camera without a null
        // check, so a null camera is applied as is.
        CameraPosition camera = (CameraPosition)CameraPosition.class.cast(in.readParcelable(CameraPosition.class.getClassLoader()));
        Boolean liteMode = readBoolean(in);
        Boolean compassEnabled = readBoolean(in);
        Boolean rotateGesturesEnabled = readBoolean(in);
        Boolean scrollGesturesEnabled = readBoolean(in);
        Boolean tiltGesturesEnabled = readBoolean(in);
        Boolean useViewLifecycleInFragment = readBoolean(in);
        Boolean zOrderOnTop = readBoolean(in);
        Boolean zoomControlsEnabled = readBoolean(in);
        Boolean zoomGesturesEnabled = readBoolean(in);
        Boolean mapToolbarEnabled = readBoolean(in);
        Boolean alignCompassTop = readBoolean(in);
        Boolean alignCompassLeft = readBoolean(in);
        Boolean alignCompassBottom = readBoolean(in);
        Boolean alignCompassRight = readBoolean(in);
        Integer compassDrawable = readInteger(in);
        Boolean alignLocatorTop = readBoolean(in);
        Boolean alignLocatorLeft = readBoolean(in);
        Boolean alignLocatorBottom = readBoolean(in);
        Boolean alignLocatorRight = readBoolean(in);
        Integer locatorDrawable = readInteger(in);
        // Every value is read before any setter runs, so the setter order below (bottom before
        // left, left before top) need not match the read order.
        AmazonMapOptions options = new AmazonMapOptions();
        options.mapType(mapType);
        options.camera(camera);
        // Each null check keeps an unset option at its default: liteMode written as null leaves
        // the setter uncalled, while Boolean.FALSE explicitly calls liteMode(false).
        if (liteMode != null) {
            options.liteMode(liteMode.booleanValue());
        }

        if (compassEnabled != null) {
            options.compassEnabled(compassEnabled.booleanValue());
        }

        if (rotateGesturesEnabled != null) {
            options.rotateGesturesEnabled(rotateGesturesEnabled.booleanValue());
        }

        if (scrollGesturesEnabled != null) {
            options.scrollGesturesEnabled(scrollGesturesEnabled.booleanValue());
        }

        if (tiltGesturesEnabled != null) {
            options.tiltGesturesEnabled(tiltGesturesEnabled.booleanValue());
        }

        if (useViewLifecycleInFragment != null) {
            options.useViewLifecycleInFragment(useViewLifecycleInFragment.booleanValue());
        }

        if (zOrderOnTop != null) {
            options.zOrderOnTop(zOrderOnTop.booleanValue());
        }

        if (zoomControlsEnabled != null) {
            options.zoomControlsEnabled(zoomControlsEnabled.booleanValue());
        }

        if (zoomGesturesEnabled != null) {
            options.zoomGesturesEnabled(zoomGesturesEnabled.booleanValue());
        }

        if (mapToolbarEnabled != null) {
            options.mapToolbarEnabled(mapToolbarEnabled.booleanValue());
        }

        if (alignCompassTop != null) {
            options.alignCompassTop(alignCompassTop.booleanValue());
        }

        if (alignCompassBottom != null) {
            options.alignCompassBottom(alignCompassBottom.booleanValue());
        }

        if (alignCompassLeft != null) {
            options.alignCompassLeft(alignCompassLeft.booleanValue());
        }

        if (alignCompassRight != null) {
            options.alignCompassRight(alignCompassRight.booleanValue());
        }

        // The Integer is unboxed only after the null check, since calling intValue on null would
        // throw.
        if (compassDrawable != null) {
            options.compassDrawable(compassDrawable.intValue());
        }

        if (alignLocatorLeft != null) {
            options.alignLocatorLeft(alignLocatorLeft.booleanValue());
        }

        if (alignLocatorTop != null) {
            options.alignLocatorTop(alignLocatorTop.booleanValue());
        }

        if (alignLocatorBottom != null) {
            options.alignLocatorBottom(alignLocatorBottom.booleanValue());
        }

        if (alignLocatorRight != null) {
            options.alignLocatorRight(alignLocatorRight.booleanValue());
        }

        if (locatorDrawable != null) {
            options.locatorDrawable(locatorDrawable.intValue());
        }

        return options;
    }

    @Override
    public AmazonMapOptions[] newArray(int size) {
        // Required by Parcelable.Creator; the returned array's slots are all null until filled.
        return new AmazonMapOptions[size];
    }
}

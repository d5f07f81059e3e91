/*
 * Holds a map's starting settings as a chainable, parcelable options object. Each setter stores
 * its value and returns this, and each getter returns the stored value unchanged. The Boolean and
 * Integer fields stay null until their setter runs, so a reader can tell "not set" apart from
 * false. createFromAttributes fills mapType and camera from layout XML, and writeToParcel hands
 * the whole object to AmazonMapOptionsCreator.
 */
package com.amazon.geo.mapsv2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.LatLng;

/**
 * Settings a MapView starts with. A flag left null keeps the map's default.
 */
public final class AmazonMapOptions implements Parcelable {
    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR. It is the
     * same AmazonMapOptionsCreator class that writeToParcel delegates to, so writing and
     * rebuilding the options sit in one class.
     */
    public static final AmazonMapOptionsCreator CREATOR = new AmazonMapOptionsCreator();
    /**
     * Namespace used for every lookup in createFromAttributes. Attributes written under another
     * namespace are not found and read as the defaults.
     */
    private static final String ATTRS = "http://schemas.android.com/apk/res-auto";

    /**
     * The only setting with a non-null default: a fresh options object already reports
     * MAP_TYPE_NORMAL.
     */
    private int mapType = AmazonMap.MAP_TYPE_NORMAL;
    private CameraPosition camera;
    /**
     * Boxed so that null means never set. After liteMode(false) the getter returns FALSE, not
     * null, and no setter here puts a flag back to null.
     */
    private Boolean liteMode;
    private Boolean compassEnabled;
    private Boolean rotateGesturesEnabled;
    private Boolean scrollGesturesEnabled;
    private Boolean tiltGesturesEnabled;
    private Boolean useViewLifecycleInFragment;
    private Boolean zOrderOnTop;
    private Boolean zoomControlsEnabled;
    private Boolean zoomGesturesEnabled;
    private Boolean mapToolbarEnabled;
    private Boolean alignCompassTop;
    private Boolean alignCompassLeft;
    private Boolean alignCompassBottom;
    private Boolean alignCompassRight;
    private Boolean alignLocatorTop;
    private Boolean alignLocatorLeft;
    private Boolean alignLocatorBottom;
    private Boolean alignLocatorRight;
    /**
     * The drawable settings are boxed for the same reason: they stay null until compassDrawable or
     * locatorDrawable is called.
     */
    private Integer compassDrawable;
    private Integer locatorDrawable;

    /**
     * Reads mapType and the camera (cameraTargetLat, cameraTargetLng, cameraZoom, cameraBearing,
     * cameraTilt) from the layout attributes; the camera is always set, as MapView needs one.
     */
    public static AmazonMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        AmazonMapOptions options = new AmazonMapOptions();
        // With no attributes, only a camera targeting (0, 0) is set, with no zoom, bearing or tilt
        // given, and mapType keeps MAP_TYPE_NORMAL.
        if (attrs == null) {
            return options.camera(CameraPosition.builder().target(new LatLng(0, 0)).build());
        }
        // A missing mapType attribute reads as MAP_TYPE_NORMAL, the same as the field default.
        options.mapType(attrs.getAttributeIntValue(ATTRS, "mapType", AmazonMap.MAP_TYPE_NORMAL));
        // Each missing camera attribute reads as 0. For example, a layout giving only cameraZoom 5
        // yields target (0, 0), zoom 5, bearing 0 and tilt 0.
        return options.camera(CameraPosition.builder()
                .target(new LatLng(attrs.getAttributeFloatValue(ATTRS, "cameraTargetLat", 0),
                        attrs.getAttributeFloatValue(ATTRS, "cameraTargetLng", 0)))
                .zoom(attrs.getAttributeFloatValue(ATTRS, "cameraZoom", 0))
                .bearing(attrs.getAttributeFloatValue(ATTRS, "cameraBearing", 0))
                .tilt(attrs.getAttributeFloatValue(ATTRS, "cameraTilt", 0)).build());
    }

    /**
     * Each setter returns this so calls chain, as in new
     * AmazonMapOptions().mapType(t).liteMode(true).
     */
    public AmazonMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public AmazonMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AmazonMapOptions liteMode(boolean liteMode) {
        this.liteMode = liteMode;
        return this;
    }

    public AmazonMapOptions compassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    public AmazonMapOptions rotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        return this;
    }

    public AmazonMapOptions scrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    public AmazonMapOptions tiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        return this;
    }

    public AmazonMapOptions useViewLifecycleInFragment(boolean useViewLifecycleInFragment) {
        this.useViewLifecycleInFragment = useViewLifecycleInFragment;
        return this;
    }

    public AmazonMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }

    public AmazonMapOptions zoomControlsEnabled(boolean zoomControlsEnabled) {
        this.zoomControlsEnabled = zoomControlsEnabled;
        return this;
    }

    public AmazonMapOptions zoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        return this;
    }

    public AmazonMapOptions mapToolbarEnabled(boolean mapToolbarEnabled) {
        this.mapToolbarEnabled = mapToolbarEnabled;
        return this;
    }

    public AmazonMapOptions alignCompassTop(boolean alignCompassTop) {
        this.alignCompassTop = alignCompassTop;
        return this;
    }

    public AmazonMapOptions alignCompassLeft(boolean alignCompassLeft) {
        this.alignCompassLeft = alignCompassLeft;
        return this;
    }

    public AmazonMapOptions alignCompassBottom(boolean alignCompassBottom) {
        this.alignCompassBottom = alignCompassBottom;
        return this;
    }

    public AmazonMapOptions alignCompassRight(boolean alignCompassRight) {
        this.alignCompassRight = alignCompassRight;
        return this;
    }

    public AmazonMapOptions alignLocatorTop(boolean alignLocatorTop) {
        this.alignLocatorTop = alignLocatorTop;
        return this;
    }

    public AmazonMapOptions alignLocatorLeft(boolean alignLocatorLeft) {
        this.alignLocatorLeft = alignLocatorLeft;
        return this;
    }

    public AmazonMapOptions alignLocatorBottom(boolean alignLocatorBottom) {
        this.alignLocatorBottom = alignLocatorBottom;
        return this;
    }

    public AmazonMapOptions alignLocatorRight(boolean alignLocatorRight) {
        this.alignLocatorRight = alignLocatorRight;
        return this;
    }

    /**
     * Stored boxed and kept as given, with no check on the value.
     */
    public AmazonMapOptions compassDrawable(int compassDrawable) {
        this.compassDrawable = compassDrawable;
        return this;
    }

    public AmazonMapOptions locatorDrawable(int locatorDrawable) {
        this.locatorDrawable = locatorDrawable;
        return this;
    }

    /**
     * Never null, unlike the flag getters, because mapType is a primitive.
     */
    public int getMapType() {
        return mapType;
    }

    /**
     * Null unless camera was called or the object came from createFromAttributes.
     */
    public CameraPosition getCamera() {
        return camera;
    }

    /**
     * Returns null when liteMode was never called, so unboxing the result straight to boolean
     * would throw a NullPointerException.
     */
    public Boolean getLiteMode() {
        return liteMode;
    }

    public Boolean getCompassEnabled() {
        return compassEnabled;
    }

    public Boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public Boolean getScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public Boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public Boolean getUseViewLifecycleInFragment() {
        return useViewLifecycleInFragment;
    }

    public Boolean getZOrderOnTop() {
        return zOrderOnTop;
    }

    public Boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public Boolean getZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public Boolean getMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public Boolean getAlignCompassTop() {
        return alignCompassTop;
    }

    public Boolean getAlignCompassLeft() {
        return alignCompassLeft;
    }

    public Boolean getAlignCompassBottom() {
        return alignCompassBottom;
    }

    public Boolean getAlignCompassRight() {
        return alignCompassRight;
    }

    public Boolean getAlignLocatorTop() {
        return alignLocatorTop;
    }

    public Boolean getAlignLocatorLeft() {
        return alignLocatorLeft;
    }

    public Boolean getAlignLocatorBottom() {
        return alignLocatorBottom;
    }

    public Boolean getAlignLocatorRight() {
        return alignLocatorRight;
    }

    public Integer getCompassDrawable() {
        return compassDrawable;
    }

    public Integer getLocatorDrawable() {
        return locatorDrawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into the parcel through AmazonMapOptionsCreator.write, and flags is passed
        // on unchanged.
        AmazonMapOptionsCreator.write(this, dest, flags);
    }
}

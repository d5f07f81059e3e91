// Stand-in for Google Maps' UiSettings (play-services-maps is not served): keeps the flags the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The flags are public fields here; the real class exposes them only through getters such as
     * isCompassEnabled.
     */
    public boolean compassEnabled = true, myLocationButtonEnabled = true, zoomControlsEnabled;
    public boolean rotateGesturesEnabled = true, scrollGesturesEnabled = true, tiltGesturesEnabled = true, zoomGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = scrollGesturesEnabled = tiltGesturesEnabled = zoomGesturesEnabled = enabled;
    }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
}

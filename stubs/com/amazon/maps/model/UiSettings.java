// Stand-in for the on-device Amazon maps runtime: the control's map controls and gesture switches.
package com.amazon.maps.model;

public class UiSettings extends MapObject {
    public boolean compassEnabled = true, zoomControlsEnabled = true, mapToolbarEnabled = true;
    public boolean rotateGesturesEnabled = true, scrollGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true, tiltGesturesEnabled = true;
}

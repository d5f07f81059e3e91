// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import android.location.Location;

public interface OnLocationChangeListener {
    void onLocationChanged(Location location);

    void onLocationNotAvailable(int reason);
}

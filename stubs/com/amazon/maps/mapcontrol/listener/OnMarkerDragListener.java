// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import com.amazon.maps.model.Marker;

public interface OnMarkerDragListener {
    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);

    void onMarkerDragStart(Marker marker);
}

// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import com.amazon.maps.model.Marker;

public interface OnInfoWindowClickListener {
    void onClick(Marker marker);
}

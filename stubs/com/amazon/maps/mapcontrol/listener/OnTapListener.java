// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

import android.graphics.PointF;

import com.amazon.maps.model.LatLng;

public interface OnTapListener {
    void onClick(PointF point, LatLng latLng);
}

// Stand-in for the on-device Amazon maps runtime: listener interface of the map control.
package com.amazon.maps.mapcontrol.listener;

public interface GlideListener {
    void onGlideCompleted();

    void onGlideInterrupted();
}

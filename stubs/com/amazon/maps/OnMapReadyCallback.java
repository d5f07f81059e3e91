// Stand-in for the on-device Amazon maps runtime: hands over the map control once it is ready.
package com.amazon.maps;

public interface OnMapReadyCallback {
    void onMapReady(AmazonMap map);
}

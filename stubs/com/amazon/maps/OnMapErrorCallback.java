// Stand-in for the on-device Amazon maps runtime: reports a map that failed to load, by error name.
package com.amazon.maps;

public interface OnMapErrorCallback {
    void onMapLoadError(String errorName);
}

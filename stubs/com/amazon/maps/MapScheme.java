// Stand-in for the on-device Amazon maps runtime: the map schemes the control can show.
package com.amazon.maps;

public enum MapScheme {
    NONE, NORMAL, SATELLITE, TERRAIN, HYBRID
}

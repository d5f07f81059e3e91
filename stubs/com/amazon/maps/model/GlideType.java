// Stand-in for the on-device Amazon maps runtime: how a camera glide moves.
package com.amazon.maps.model;

public enum GlideType {
    DEFAULT
}

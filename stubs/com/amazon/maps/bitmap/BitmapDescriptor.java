// Stand-in for the on-device Amazon maps runtime: marker image descriptor (the stand-in draws nothing,
// so a descriptor carries no image and stands for the default marker).
package com.amazon.maps.bitmap;

public class BitmapDescriptor {
}

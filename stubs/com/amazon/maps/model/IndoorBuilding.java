// Stand-in for the on-device Amazon maps runtime: an indoor map object (the stand-in has no indoor data).
package com.amazon.maps.model;

public class IndoorBuilding extends MapObject {
}

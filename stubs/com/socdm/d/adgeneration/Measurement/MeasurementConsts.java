// Stand-in for the ADG SDK measurement constants (com.socdm.d.adgeneration.Measurement.MeasurementConsts).
package com.socdm.d.adgeneration.Measurement;

public class MeasurementConsts {
    public enum mediaEvents { firstQuartile, midpoint, thirdQuartile, complete, volumeChangeOn, volumeChangeOff }
}

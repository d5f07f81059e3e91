package app.ads.creative;

/** Timing settings of an ad creative (held by AdTimingRecord). */
public class TimingConfig {}

package app.video;

/** Marker type that selects the unmute code of ControlClickListener. */
public abstract class UnmuteAction {}

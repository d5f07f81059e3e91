package app.video;

/** Marker type that selects the mute code of ControlClickListener. */
public abstract class MuteAction {}

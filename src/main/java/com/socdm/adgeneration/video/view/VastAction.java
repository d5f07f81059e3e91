package com.socdm.adgeneration.video.view;

/** Marker type that selects the mute mode of AdClickListener. */
public abstract class VastAction {}

package com.socdm.adgeneration.mediation;

/** Marker type used only to select a handler constructor. */
public abstract class ListenerTag {}

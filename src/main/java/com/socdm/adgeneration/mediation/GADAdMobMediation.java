package com.socdm.adgeneration.mediation;

/** AdMob mediation; the network's listener calls reach its listener through a proxy handler. */
public class GADAdMobMediation extends ADGNativeInterfaceChild {}

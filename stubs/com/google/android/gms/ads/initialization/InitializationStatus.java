// Stand-in for Google Mobile Ads' initialization result (com.google.android.gms.ads.initialization.InitializationStatus).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {}

// Stand-in for Audience Network's native template attributes (com.facebook.ads.NativeAdViewAttributes).
package com.facebook.ads;

public class NativeAdViewAttributes {
    public int backgroundColor = 0xFFFFFFFF;
}

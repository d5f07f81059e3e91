// Stand-in for Audience Network's banner sizes (com.facebook.ads.AdSize).
package com.facebook.ads;

/**
 * Offers only two full-width banner heights.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

/*
 * Fixed banner dimensions as width and height pairs, readable through the fields or the static
 * accessors; SMART_BANNER carries negative values instead of concrete sizes.
 */
package com.socdm.adgeneration.mediation;

/**
 * Banner sizes as width and height.
 */
public enum AdSize {
    SMART_BANNER(-1,-2),
    BANNER(320, 50),

    LARGE_BANNER(320, 100),

    IAB_MRECT(300, 250),

    IAB_BANNER(468, 60),

    IAB_LEADERBOARD(728, 90);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public static int getWidth(AdSize size) {
        return size.width;
    }
    public static int getHeight(AdSize size) {
        return size.height;
    }

}

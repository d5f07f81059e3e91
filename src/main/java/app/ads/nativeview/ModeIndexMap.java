/*
 * Static table filled once when the class initialises, mapping slots 1 through 10 to their own
 * index.
 */
package app.ads.nativeview;

import constants.Modes;

/** Switch lookup table indexed by mode ordinal. */
public abstract class ModeIndexMap {
    /**
     * Sized by the length of Modes.values(11); slot 0 is never written and stays 0, as does any
     * slot past 10.
     */
    public static final int[] modeIndices = new int[Modes.values(11).length];

    static {
        // Each slot is set in its own try, so a NoSuchFieldError from one assignment is swallowed
        // and the remaining slots are still filled.
        try {
            modeIndices[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[6] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[9] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndices[10] = 10;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

/*
 * Turns a player state number into its name. Numbers 1 to 10 have names except 4.
 */
package com.elvovia.ad.internal.movie;

/**
 * Names of MoviePlayer's state numbers.
 */
public final class MoviePlayerStates {
    private MoviePlayerStates() {}

    public static String name(int state) {
        switch (state) {
            case 1: return "INITIAL";
            case 2: return "PREPARING";
            case 3: return "PAUSED";
            case 5: return "PLAYING";
            case 6: return "BUFFERING";
            case 7: return "BUFFERING_PAUSED";
            case 8: return "ENDED";
            case 9: return "RESTARTING";
            case 10: return "ERROR";
            // Unlisted numbers still get a name, for example "UNKNOWN(4)", so this method never
            // throws or returns null.
            default: return "UNKNOWN(" + state + ")";
        }
    }
}

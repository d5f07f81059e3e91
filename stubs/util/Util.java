// Stand-in for the media player's util class (its initialisation marker only).
package util;

public final class Util {
    public static int classInit;

    private Util() {
    }
}

// Stand-in for the duration defaults class (its initialisation marker only).
package duration;

public final class DurationDefaults {
    public static int initMarker;

    private DurationDefaults() {
    }
}

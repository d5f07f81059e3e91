// Stand-in for the SDK's null-check helper.
package common;

public final class PathUtils {
    private PathUtils() {
    }

    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}

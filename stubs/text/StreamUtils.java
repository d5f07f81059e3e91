// Stand-in for the SDK's string helpers.
package text;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

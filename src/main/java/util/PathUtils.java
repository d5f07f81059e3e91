package util;

/**
 * String joins for paths, labels and padded numbers.
 */
public final class PathUtils {
    private PathUtils() {}

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The int is appended in decimal, so ("tile", 12) gives "tile12".
     */
    public static String concat(String a, int b) {
        return a + b;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    public static String resolvePath(String dir, String name) {
        return dir + name;
    }

    /** Appends both parts to the builder and returns all it holds. */
    public static String concatParts(StringBuilder builder, String a, String b) {
        // Whatever the builder already held stays at the front of the result, and the builder
        // keeps both parts.
        return builder.append(a).append(b).toString();
    }

    /**
     * The builder is returned rather than a String, so callers can keep appending.
     */
    public static StringBuilder buildLabel(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}

// Stands in for a1.PathUtils, an outlined hash helper of the shipped build.
package a1;

public final class PathUtils {
    /** (seed + the string's hash, 0 for null) * factor: one step of a 31-based field hash. */
    public static int hashString(String s, int seed, int factor) {
        return (seed + (s == null ? 0 : s.hashCode())) * factor;
    }
}

// Stand-in for the shrinker's enum-unboxing helper: an unboxed enum value is its ordinal plus one, 0 is null.
package n;

public final class a_2 {
    public static int b(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}

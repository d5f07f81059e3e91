// Stand-in for an SDK's compiled-away enum (constants.Modes): its values are the ordinals 1 to count.
package constants;

public final class Modes {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}

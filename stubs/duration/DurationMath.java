// Stand-in for the duration internals: packed durations hold nanoseconds as value<<1, milliseconds as value<<1|1.
package duration;

public final class DurationMath {
    public static int initMarker;

    private static final long MAX_MILLIS = Long.MAX_VALUE / 2;
    private static final long MAX_NANOS_IN_MILLIS = 4611686018426L;

    private DurationMath() {
    }

    /** Whether a packed duration is the positive or negative infinite one (the clamped millisecond ends). */
    public static boolean isInfinite(long packed) {
        return packed == (MAX_MILLIS << 1) + 1 || packed == (-MAX_MILLIS << 1) + 1;
    }

    /** Adds a value in milliseconds and one in nanoseconds; packed in nanoseconds when it fits, else in milliseconds. */
    public static long addMixedRanges(long millis, long nanos) {
        long nanosAsMillis = nanos / 1000000;
        long resultMillis = millis + nanosAsMillis;
        if (resultMillis >= -MAX_NANOS_IN_MILLIS && resultMillis <= MAX_NANOS_IN_MILLIS) {
            return (resultMillis * 1000000 + (nanos - nanosAsMillis * 1000000)) << 1;
        }
        return (Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, resultMillis)) << 1) + 1;
    }
}

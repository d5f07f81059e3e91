package core.util;

import static org.junit.Assert.assertEquals;

import kotlin.time.DurationUnit;

import org.junit.Test;

public class DurationsTest {

    @Test
    public void differenceBetweenTwoTimeMarks() {
        // The low bit marks the unit: 0 for nanoseconds, 1 for milliseconds, with the value in the
        // higher bits. 3000 ns packs to 6000. In the overflow case, Long.MAX_VALUE minus
        // -Long.MAX_VALUE is about 1.84e19 ns, which is 18446744073709 ms.
        assertEquals(3000L << 1, Durations.differenceBetween(5000L, 2000L));
        assertEquals(-3000L << 1, Durations.differenceBetween(2000L, 5000L));
        // The raw difference overflows a long: the result falls back to whole milliseconds.
        assertEquals((18446744073709L << 1) + 1, Durations.differenceBetween(Long.MAX_VALUE, -Long.MAX_VALUE));
    }

    @Test
    public void unitsPackAsNanosecondsOrMilliseconds() {
        // 3 s is 3_000_000_000 ns, which is within range, so the low bit stays 0.
        assertEquals(3_000_000_000L << 1, Durations.durationOf(3, DurationUnit.SECONDS));
        assertEquals(120_000_000_000L << 1, Durations.durationOfInt(2, DurationUnit.MINUTES));
        assertEquals(7_000_000L << 1, Durations.durationOfInt(7, DurationUnit.MILLISECONDS));
        // Past the nanosecond range the value is kept in milliseconds, and clamped to infinity.
        assertEquals((200L * 86_400_000 * 365 * 1000 << 1) + 1, Durations.durationOf(200L * 365 * 1000, DurationUnit.DAYS));
        assertEquals(Long.MAX_VALUE, Durations.durationOf(Long.MAX_VALUE, DurationUnit.DAYS));
        assertEquals(60L, Durations.convertDuration(1, DurationUnit.HOURS, DurationUnit.MINUTES));
    }
}

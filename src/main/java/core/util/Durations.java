/*
 * Converts time values between units and packs a duration into one long whose low bit gives the
 * unit: 0 for a nanosecond count, 1 for a millisecond count, with the signed count in the upper 63
 * bits. durationOf and durationOfInt use the nanosecond form when the value fits a fixed range,
 * and otherwise fall back to clamped milliseconds through packMillis. differenceBetween subtracts
 * two nanosecond readings. When that subtraction overflows, it rebuilds the result from
 * millisecond and sub-millisecond parts, added under the same unit rules. createProxy is a
 * separate helper that wraps an invocation handler in a dynamic proxy.
 */
package core.util;

import duration.DurationDefaults;
import duration.DurationMath;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public abstract class Durations {

	/**
	 * Creates a dynamic proxy of the given {@code proxyAttemptType} that forwards all method calls to
	 * the {@code invocationHandler}. When no invocation handler is specified, the method returns a null
	 * value instead of a proxied instance.
	 */
	public static Object createProxy(
			Class proxyAttemptType, InvocationHandler invocationHandler) {
		// A null handler returns early, before Proxy.newProxyInstance is reached, because that
		// call rejects a null handler; callers must handle the null result.
		if (invocationHandler == null) {
			return null;
		}

		// The proxy is defined in the class loader that loaded Durations, so proxyAttemptType must
		// be an interface visible from that loader.
		return proxyAttemptType.cast(
				Proxy.newProxyInstance(
						Durations.class.getClassLoader(),
						new Class[] {proxyAttemptType},
						invocationHandler));
	}

    /**
     * Delegates to TimeUnit.convert, which truncates toward zero and saturates at the long bounds
     * instead of overflowing; for example, 1500 milliseconds to seconds gives 1.
     */
    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    // Encodes a millisecond value: shifted left with the low unit bit set.
    public static final long packMillis(long value) {
        int durationMarker = DurationMath.initMarker;
        int defaultsMarker = DurationDefaults.initMarker;
        // Callers here clamp value to ±4611686018427387903 first, so the left shift keeps the
        // sign; for example, 5 ms encodes as 11.
        return (value << 1) + 1;
    }

    // The duration from time mark value2 to time mark value1 (both nanosecond readings), encoded.
    public static final long differenceBetween(long value1, long value2) {
        // The test below flags overflow, which happens only when the operands differ in sign and
        // the result's sign differs from value1; for example, Long.MAX_VALUE minus -1 wraps to
        // Long.MIN_VALUE.
        long result = value1 - value2;
        if (((result ^ value1) & ~(result ^ value2)) < 0) {
            // On overflow each reading is split into whole milliseconds and a remainder, so both
            // differences stay small enough to encode. Java's / and % truncate toward zero, so
            // each remainder keeps its reading's sign.
            long value1Millis = value1 / 1000000;
            long value2Millis = value2 / 1000000;

            long millisDiff = value1Millis - value2Millis;
            long nanosDiff = (value1 % 1000000) - (value2 % 1000000);

            int durationMarker = DurationMath.initMarker;
            long durationOfMillis = durationOf(millisDiff, DurationUnit.MILLISECONDS);
            long durationOfNanos = durationOf(nanosDiff, DurationUnit.NANOSECONDS);
            // An infinite operand decides the sum, and two infinite operands whose encodings
            // differ in sign have no defined sum.
            if (DurationMath.isInfinite(durationOfMillis)) {
                if (DurationMath.isInfinite(durationOfNanos)) {
                    if ((durationOfMillis ^ durationOfNanos) < 0) {
                        throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
                    }
                }
            } else if (!DurationMath.isInfinite(durationOfNanos)) {
                // Both parts are finite here: the low bit gives each operand's unit, and >> 1
                // recovers the signed count.
                int unitBit = (int) durationOfMillis & 1;
                if (unitBit == ((int) durationOfNanos & 1)) {
                    long longValue = (durationOfMillis >> 1) + (durationOfNanos >> 1);
                    if (unitBit == 0) {
                        // For two nanosecond counts, the sum stays in nanoseconds while inside
                        // this range. Otherwise it drops to milliseconds by integer division,
                        // losing anything below a millisecond.
                        if (new LongRange(-4611686018426999999L, 4611686018426999999L).contains(longValue)) {
                            int defaultsMarker = DurationDefaults.initMarker;
                            durationOfMillis = longValue << 1;
                        } else {
                            durationOfMillis = packMillis(longValue / 1000000);
                        }
                    } else if (new LongRange(-4611686018426L, 4611686018426L).contains(longValue)) {
                        int defaultsMarker = DurationDefaults.initMarker;
                        durationOfMillis = (longValue * 1000000) << 1;
                    } else {
                        durationOfMillis = packMillis(RangesKt.coerceIn(longValue, -4611686018427387903L, 4611686018427387903L));
                    }
                } else if (unitBit == 1) {
                    durationOfMillis = DurationMath.addMixedRanges(durationOfMillis >> 1, durationOfNanos >> 1);
                } else {
                    durationOfMillis = DurationMath.addMixedRanges(durationOfNanos >> 1, durationOfMillis >> 1);
                }
            } else {
                durationOfMillis = durationOfNanos;
            }
            return durationOfMillis;
        }
        // Without overflow the difference is encoded directly; for example, readings 5000 and 2000
        // give durationOf(3000, NANOSECONDS) = 6000.
        int durationMarker = DurationMath.initMarker;
        return durationOf(result, DurationUnit.NANOSECONDS);
    }

    /**
     * For units no coarser than SECONDS in enum order, any int converts to at most about 2.1e18
     * nanoseconds. That stays within durationOf's nanosecond range, so the encoding is built
     * directly.
     */
    public static final long durationOfInt(int value, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            long convertDuration = convertDuration(value, unit, DurationUnit.NANOSECONDS);
            int durationMarker = DurationMath.initMarker;
            int defaultsMarker = DurationDefaults.initMarker;
            return convertDuration << 1;
        }
        return durationOf(value, unit);
    }

    /**
     * The accepted range is the nanosecond limit expressed in the target unit, truncated by
     * convertDuration. Inside it the value is stored as nanoseconds with the low bit clear; for
     * example, 3 SECONDS gives 3000000000 << 1 = 6000000000.
     */
    public static final long durationOf(long value, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        DurationUnit nanoseconds = DurationUnit.NANOSECONDS;
        long convertDuration = convertDuration(4611686018426999999L, nanoseconds, unit);
        long negated = -convertDuration;
        return new LongRange(negated, convertDuration).contains(value) ? convertDuration(value, unit, nanoseconds) << 1 : packMillis(RangesKt.coerceIn(convertDuration(value, unit, DurationUnit.MILLISECONDS), -4611686018427387903L, 4611686018427387903L));
    }
}

package core.util;

import common.MapLoadListener;

import duration.DurationDefaults;
import duration.DurationMath;
import duration.DurationUnit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import ranges.LongSpan;

public abstract class Durations {

	/**
	 * Creates a dynamic proxy of the given {@code proxyAttemptType} that forwards all method calls to
	 * the {@code invocationHandler}. When no invocation handler is specified, the method returns a null
	 * value instead of a proxied instance.
	 */
	public static Object createProxy(
			Class proxyAttemptType, InvocationHandler invocationHandler) {
		if (invocationHandler == null) {
			return null;
		}

		return proxyAttemptType.cast(
				Proxy.newProxyInstance(
						Durations.class.getClassLoader(),
						new Class[] {proxyAttemptType},
						invocationHandler));
	}

    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        MapLoadListener.requireParameter(sourceUnit, "sourceUnit");
        MapLoadListener.requireParameter(targetUnit, "targetUnit");
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    // Encodes a millisecond value: shifted left with the low unit bit set.
    public static final long packInfinite(long value) {
        int durationMarker = DurationMath.initMarker;
        int defaultsMarker = DurationDefaults.initMarker;
        return (value << 1) + 1;
    }

    // Subtracts value2 from value1, both given as encoded durations.
    public static final long addDurations(long value1, long value2) {
        long result = value1 - value2;
        if (((result ^ value1) & ~(result ^ value2)) < 0) {
            long value1Millis = value1 / 1000000;
            long value2Millis = value2 / 1000000;

            long millisDiff = value1Millis - value2Millis;
            long nanosDiff = (value1 % 1000000) - (value2 % 1000000);

            int durationMarker = DurationMath.initMarker;
            long durationOfMillis = durationOf(millisDiff, DurationUnit.MILLISECONDS);
            long durationOfNanos = durationOf(nanosDiff, DurationUnit.NANOSECONDS);
            if (DurationMath.isInfinite(durationOfMillis)) {
                if (DurationMath.isInfinite(durationOfNanos)) {
                    if ((durationOfMillis ^ durationOfNanos) < 0) {
                        throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
                    }
                }
            } else if (!DurationMath.isInfinite(durationOfNanos)) {
                int unitBit = (int) durationOfMillis & 1;
                if (unitBit == ((int) durationOfNanos & 1)) {
                    long longValue = (durationOfMillis >> 1) + (durationOfNanos >> 1);
                    if (unitBit == 0) {
                        if (new LongSpan(-4611686018426999999L, 4611686018426999999L).contains(longValue)) {
                            int defaultsMarker = DurationDefaults.initMarker;
                            durationOfMillis = longValue << 1;
                        } else {
                            durationOfMillis = packInfinite(longValue / 1000000);
                        }
                    } else if (new LongSpan(-4611686018426L, 4611686018426L).contains(longValue)) {
                        int defaultsMarker = DurationDefaults.initMarker;
                        durationOfMillis = (longValue * 1000000) << 1;
                    } else {
                        durationOfMillis = packInfinite(MapLoadListener.clampMillis(longValue));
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
        int durationMarker = DurationMath.initMarker;
        return durationOf(result, DurationUnit.NANOSECONDS);
    }

    public static final long durationOfInt(int value, DurationUnit unit) {
        MapLoadListener.requireParameter(unit, "unit");
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            long convertDuration = convertDuration(value, unit, DurationUnit.NANOSECONDS);
            int durationMarker = DurationMath.initMarker;
            int defaultsMarker = DurationDefaults.initMarker;
            return convertDuration << 1;
        }
        return durationOf(value, unit);
    }

    public static final long durationOf(long value, DurationUnit unit) {
        MapLoadListener.requireParameter(unit, "unit");
        DurationUnit nanoseconds = DurationUnit.NANOSECONDS;
        long convertDuration = convertDuration(4611686018426999999L, nanoseconds, unit);
        long negated = -convertDuration;
        return new LongSpan(negated, convertDuration).contains(value) ? convertDuration(value, unit, nanoseconds) << 1 : packInfinite(MapLoadListener.clampMillis(convertDuration(value, unit, DurationUnit.MILLISECONDS)));
    }
}

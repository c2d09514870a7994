/*
 * Exposes static helpers that each forward their arguments unchanged, in the same order, to the
 * RandomRanges method of the same name. None of them adds checks or logic, so results and
 * exceptions are exactly those of RandomRanges.
 */
package library;

import kotlin.random.Random;

public final class RandomKt extends RandomRanges {
    public static int randomInt(IntRange intRange, Random random) {
        return RandomRanges.randomInt(intRange, random);
    }

    public static IntRange intRangeOf(int i, int i2) {
        return RandomRanges.intRangeOf(i, i2);
    }

    public static IntProgression intProgressionOf(int i, int i2) {
        return RandomRanges.intProgressionOf(i, i2);
    }

    public static float coerceFloat(float f, float f2, float f3) {
        // Which of the three floats is the value and which are the bounds is decided entirely by
        // RandomRanges.coerceFloat.
        return RandomRanges.coerceFloat(f, f2, f3);
    }

    public static long minOfLong(long j, long j2) {
        return RandomRanges.minOfLong(j, j2);
    }

    public static float maxOfFloat(float f, float f2) {
        return RandomRanges.maxOfFloat(f, f2);
    }

    public static int minOfInt(int i, int i2) {
        return RandomRanges.minOfInt(i, i2);
    }

    public static long maxOfLong(long j, long j2) {
        return RandomRanges.maxOfLong(j, j2);
    }

    public static int maxOfInt(int i, int i2) {
        return RandomRanges.maxOfInt(i, i2);
    }

    public static int coerceInt(int i, int i2, int i3) {
        return RandomRanges.coerceInt(i, i2, i3);
    }
}

package library;

import java.util.concurrent.atomic.AtomicLong;

public final class SaturatedCounters {

    /**
     * Atomically adds {@code delta} to {@code atomicLong}, assuming it wasn't already at {@link Long#MAX_VALUE}, in
     * which case it is left unchanged. If {@code MAX_VALUE} is reached by this addition, it is atomically set to
     * {@code MAX_VALUE}.
     *
     * @param atomicLong the long to add to
     * @param delta the delta to add
     * @return the value before the addition, or {@code MAX_VALUE} if it was already {@code MAX_VALUE}
     */
    public static long getAndAddSaturated(AtomicLong atomicLong, long delta) {
        // Compare-and-set retry loop: if another thread changes the value between the read and the
        // set, the set fails and the value is read again.
        for (;;) {
            long c = atomicLong.get();
            // MAX_VALUE is sticky: once the counter holds it, this method never changes it again.
            if (c == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addSaturated(c, delta);
            if (atomicLong.compareAndSet(c, u)) {
                return c;
            }
        }
    }

    /**
     * Adds {@code delta} to {@code a} and returns either the sum or {@link Long#MAX_VALUE} if the sum is negative.
     *
     * @param a the left value to add from
     * @param delta the right value to add
     * @return the sum or {@code MAX_VALUE} if overflow happens
     */
    public static long addSaturated(long a, long delta) {
        long u = a + delta;
        // A negative sum counts as overflow, which holds for non-negative inputs. For example,
        // (MAX_VALUE - 1) + 2 wraps negative and yields MAX_VALUE.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /**
     * Atomically subtracts {@code delta} from {@code atomicLong}, assuming it wasn't already {@link Long#MAX_VALUE},
     * in which case it is left unchanged.
     * <p>
     * If the result would be negative, the error is reported and the value is set to zero.
     *
     * @param atomicLong the long to subtract from
     * @param delta the delta to subtract
     * @return the new value, or {@code MAX_VALUE} if it was already {@code MAX_VALUE}
     */
    public static long getAndSubtractFloorZero(AtomicLong atomicLong, long delta) {
        for (;;) {
            long c = atomicLong.get();
            if (c == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = c - delta;
            // A result below zero is reported, then clamped to zero. The method returns the new
            // value, not the previous one.
            if (u < 0) {
                GlobalErrorHandler.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0L;
            }
            if (atomicLong.compareAndSet(c, u)) {
                return u;
            }
        }
    }

}

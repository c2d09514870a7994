/*
 * Reads per-pointer velocities from an Android VelocityTracker. The static getters delegate to a
 * VelocityTrackerApi instance set once in the static initializer, and that implementation forwards
 * straight to the tracker's own getters. As with VelocityTracker itself, the values come from the
 * tracker's most recent computeCurrentVelocity call.
 */
package library;

import android.view.VelocityTracker;

public final class VelocityTrackers {
    /**
     * This is assigned in the static block, so it is set before either static getter can run.
     */
    static final VelocityTrackerApi impl;

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getXVelocity(tracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getYVelocity(tracker, pointerId);
    }

    static {
        impl = new VelocityTrackerImpl();
    }

    static interface VelocityTrackerApi {
        float getXVelocity(VelocityTracker tracker, int pointerId);
        float getYVelocity(VelocityTracker tracker, int pointerId);
    }

    static final class VelocityTrackerImpl implements VelocityTrackerApi {
        public VelocityTrackerImpl() {
        }

        /**
         * Returns the tracker's x velocity for this pointer id, in the units chosen at the last
         * computeCurrentVelocity call.
         */
        private static float readXVelocity(VelocityTracker tracker, int pointerId) {
            return tracker.getXVelocity(pointerId);
        }

        private static float readYVelocity(VelocityTracker tracker, int pointerId) {
            return tracker.getYVelocity(pointerId);
        }

        @Override
        public final float getXVelocity(VelocityTracker tracker, int pointerId) {
            return readXVelocity(tracker, pointerId);
        }

        @Override
        public final float getYVelocity(VelocityTracker tracker, int pointerId) {
            return readYVelocity(tracker, pointerId);
        }
    }
}

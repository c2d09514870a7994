package library;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

/**
 * Compatibility version for {@link android.hardware.camera2.params.OutputConfiguration}
 */
public final class OutputConfigurationCompat {

    private final OutputConfigurationCompat.OutputConfigurationImpl mImpl;

    /**
     * Create a new {@link OutputConfigurationCompat} with the given {@link Surface}.
     *
     * @param surface The {@link Surface} associated with this {@link OutputConfigurationCompat}
     */
    public OutputConfigurationCompat(Surface surface) {
        // Checks run from the highest API level down, so each device gets the newest
        // implementation it supports.
        if (Build.VERSION.SDK_INT >= 28) {
            mImpl = new OutputConfigurationCompatApi28Impl(surface);
        } else if (Build.VERSION.SDK_INT >= 26) {
            mImpl = new OutputConfigurationCompatApi26Impl(surface);
        } else if (Build.VERSION.SDK_INT >= 24) {
            mImpl = new OutputConfigurationCompatApi24Impl(surface);
        } else {
            mImpl = new OutputConfigurationCompatBaseImpl(surface);
        }
    }

    /**
     * Wrap an existing framework OutputConfiguration object inside a OutputConfigurationCompat.
     *
     * @param outputConfiguration The original {@link android.hardware.camera2.params
     * .OutputConfiguration} to wrap around.
     */
    public static OutputConfigurationCompat wrap(Object outputConfiguration) {
        // Returns null for null input, and also on API levels below 24.
        if (outputConfiguration == null) {
            return null;
        }
        // Typed as the API 24 implementation, so the wrap results for API 26 and 28 must be
        // assignable to it.
        OutputConfigurationCompatApi24Impl outputConfigurationImpl = null;
        if (Build.VERSION.SDK_INT >= 28) {
            // Anything that is not an OutputConfiguration throws ClassCastException here.
            outputConfigurationImpl = OutputConfigurationCompatApi28Impl.wrap((OutputConfiguration) outputConfiguration);
        } else if (Build.VERSION.SDK_INT >= 26) {
            outputConfigurationImpl = OutputConfigurationCompatApi26Impl
                    .wrap((OutputConfiguration) outputConfiguration);
        } else if (Build.VERSION.SDK_INT >= 24) {
            outputConfigurationImpl = OutputConfigurationCompatApi24Impl
                    .wrap((OutputConfiguration) outputConfiguration);
        }
        // A null wrap result yields null rather than a wrapper with no implementation.
        return outputConfigurationImpl == null ? null
                : new OutputConfigurationCompat(outputConfigurationImpl);
    }

    /**
     * Get the id of the physical camera for this {@link OutputConfigurationCompat}.
     *
     * @return The physical camera id, or {@code null} if there is none associated with this
     * configuration.
     */
    public String getPhysicalCameraId() {
        return mImpl.getPhysicalCameraId();
    }

    /**
     * Get the {@link Surface} associated with this {@link OutputConfigurationCompat}.
     */
    public Surface getSurface2() {
        return mImpl.getSurface();
    }

    /**
     * Get the {@link android.hardware.camera2.params.OutputConfiguration} associated with this
     * {@link OutputConfigurationCompat}.
     */
    public Object getOutputConfiguration() {
        return mImpl.getOutputConfiguration();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigurationCompat)) {
            return false;
        }

        OutputConfigurationCompat otherOutputConfig = (OutputConfigurationCompat) obj;
        // Two wrappers are equal exactly when their implementations are equal. hashCode uses the
        // same implementation, so the two stay consistent.
        return mImpl.equals(otherOutputConfig.mImpl);
    }

    @Override
    public int hashCode() {
        return mImpl.hashCode();
    }

    /**
     * Used only by wrap() to hold an implementation that already exists.
     */
    private OutputConfigurationCompat(OutputConfigurationCompat.OutputConfigurationImpl impl) {
        this.mImpl = impl;
    }

    /**
     * Per-API implementation contract. Each constructor branch above must supply one.
     */
    interface OutputConfigurationImpl {

        /**
         * Get the id of the physical camera for this configuration.
         *
         * @return The physical camera id, or {@code null} if there is none associated with this
         * configuration.
         */
        String getPhysicalCameraId();

        /**
         * Get the {@link android.hardware.camera2.params.OutputConfiguration} associated with this
         * configuration.
         */
        Object getOutputConfiguration();

        /**
         * Get the {@link Surface} associated with this configuration.
         */
        Surface getSurface();
    }
}

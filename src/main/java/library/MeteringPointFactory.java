package library;

import android.graphics.PointF;
import android.util.Rational;

/**
 * Creates {@link MeteringPoint}s from view or buffer coordinates. Subclasses
 * convert those coordinates to sensor coordinates in
 * {@link #toSensorPoint(float, float)}.
 */
public abstract class MeteringPointFactory {

    /**
     * May be null; every point this factory creates receives this same reference.
     */
    private Rational aspectRatio;

    /**
     * Creates a factory without an aspect ratio.
     */
    public MeteringPointFactory() {
        this(null);
    }

    /**
     * @param aspectRatio aspect ratio for the {@link MeteringPoint}s
     *                    created by this factory, may be {@code null}
     */
    public MeteringPointFactory(Rational aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Gets the default size for a {@link MeteringPoint} created by
     * {@link #createMeteringPoint(float, float)}.
     */
    public static float getDefaultRadius() {
        // Used when createMeteringPoint is called without an explicit size.
        return 0.15f;
    }

    /**
     * Creates a {@link MeteringPoint} with the default size.
     *
     * @param x The x coordinate of the view or buffer
     * @param y The y coordinate of the view or buffer
     */
    public final MeteringPoint createMeteringPoint(float x, float y) {
        return createMeteringPointWithSize(x, y, getDefaultRadius());
    }

    /**
     * Creates a {@link MeteringPoint} with the given size.
     *
     * @param x    The x coordinate of the view or buffer
     * @param y    The y coordinate of the view or buffer
     * @param size The requested size of the {@link MeteringPoint} created
     */
    public final MeteringPoint createMeteringPointWithSize(float x, float y, float size) {
        // Only x and y are converted to sensor coordinates; size and aspect ratio are passed
        // through unchanged.
        PointF point = toSensorPoint(x, y);
        return new MeteringPoint(point.x, point.y, size, aspectRatio);
    }

    /**
     * Converts a x, y coordinate pair of the view or buffer to a sensor coordinate.
     *
     * @return {x, y} in sensor coordinate
     */
    protected abstract PointF toSensorPoint(float x, float y);
}

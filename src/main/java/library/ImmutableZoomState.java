/*
 * A value object holding four zoom floats that are fixed at construction. Equality, hashing and
 * the text form are all defined on those four values. equals accepts any ZoomStateBase and
 * compares it through its getters, so another implementation holding the same numbers counts as
 * equal.
 */
package library;

final class ImmutableZoomState extends ZoomStateBase {
    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float linearZoom;

    /**
     * Argument order is zoomRatio, then max, then min, then linearZoom, so min comes after max.
     */
    ImmutableZoomState(
            float zoomRatio,
            float maxZoomRatio,
            float minZoomRatio,
            float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ZoomStateBase) {
            ZoomStateBase that = (ZoomStateBase) o;
            // floatToIntBits compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f,
            // unlike the == operator.
            return (Float.floatToIntBits(this.zoomRatio)
                    == Float.floatToIntBits(that.getZoomRatio()))
                    && (Float.floatToIntBits(this.maxZoomRatio)
                    == Float.floatToIntBits(that.getMaxZoomRatio()))
                    && (Float.floatToIntBits(this.minZoomRatio)
                    == Float.floatToIntBits(that.getMinZoomRatio()))
                    && (Float.floatToIntBits(this.linearZoom)
                    == Float.floatToIntBits(that.getLinearZoom()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies then XORs over the same four bit patterns that equals compares, so equal
        // states always hash alike; int overflow simply wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.zoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.maxZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.minZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(this.linearZoom);
        return h$;
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio + ", "
                + "maxZoomRatio=" + maxZoomRatio + ", "
                + "minZoomRatio=" + minZoomRatio + ", "
                + "linearZoom=" + linearZoom
                + "}";
    }
}

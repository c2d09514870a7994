/*
 * Abstract converter that turns a LuminanceSource's grey levels into black and white bits. Width
 * and height are always read from the wrapped source.
 */
package library;

import com.google.zxing.NotFoundException;

public abstract class Binarizer {

    private final LuminanceSource source;

    protected Binarizer(LuminanceSource source) {
        this.source = source;
    }

    public final int getWidth() {
        return this.source.getWidth();
    }

    public final LuminanceSource getSource() {
        return source;
    }

    public final int getHeight() {
        return this.source.getHeight();
    }

    public abstract BitMatrix getBlackMatrix() throws NotFoundException;

    /**
     * Builds a new binarizer of the same kind for a different source.
     */
    public abstract Binarizer createBinarizer(LuminanceSource source);

    public abstract BitArray getBlackRow(int y, BitArray row) throws NotFoundException;
}

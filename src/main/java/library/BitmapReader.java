/*
 * Wraps a Binarizer and exposes its size, rows and black matrix. The matrix is computed on the
 * first getBlackMatrix call and cached, while rows are fetched from the binarizer on every call.
 * Rotation builds a new reader around a new binarizer, so a cached matrix is never carried over to
 * it.
 */
package library;

import com.google.zxing.NotFoundException;

public final class BitmapReader {
    private final Binarizer binarizer;
    private BitMatrix cachedBitmap;

    public BitmapReader(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        } else {
            this.binarizer = binarizer;
        }
    }

    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (this.cachedBitmap == null) {
            this.cachedBitmap = this.binarizer.getBlackMatrix();
        }

        return this.cachedBitmap;
    }

    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return this.binarizer.getBlackRow(y, row);
    }

    public int getWidth() {
        return this.binarizer.getWidth();
    }

    public int getHeight() {
        return this.binarizer.getHeight();
    }

    public boolean isRotateSupported() {
        return this.binarizer.getSource().f();
    }

    public BitmapReader rotateCounterClockwise() {
        // createBinarizer builds a fresh binarizer for the source from g(), so this reader and its
        // cached matrix stay as they were.
        LuminanceSource newSource = this.binarizer.getSource().g();

        return new BitmapReader(this.binarizer.createBinarizer(newSource));
    }

    @Override
    public String toString() {
        try {
            return this.getBlackMatrix().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }
}

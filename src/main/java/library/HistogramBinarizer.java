/*
 * Turns grayscale luminance into black/white bits by counting pixel brightness into 32 buckets and
 * taking a threshold from the valley between the histogram's two main peaks. getBlackMatrix
 * samples four rows across the middle three-fifths of the image for one global threshold, then
 * calls matrix.m for each pixel darker than it. getBlackRow counts a whole row and applies a
 * neighbour sharpening filter before thresholding. Both reuse the luminances buffer and buckets
 * array, which initArrays grows or zeroes at the start of each pass, so concurrent calls on one
 * instance would share that state.
 */
package library;

import com.google.zxing.NotFoundException;

public class HistogramBinarizer extends Binarizer {
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Dropping the low 3 bits maps a 0-255 luminance to one of 32 buckets, e.g. 200 >> 3 = 25.
     */
    private static final int LUMINANCE_SHIFT = 3;
    private static final int LUMINANCE_BITS = 5;
    private static final int LUMINANCE_BUCKETS = 1 << LUMINANCE_BITS;
    private byte[] luminances;
    private final int[] buckets;

    public HistogramBinarizer(LuminanceSource source) {
        super(source);
        this.luminances = EMPTY_BYTES;
        this.buckets = new int[LUMINANCE_BUCKETS];
    }

    /**
     * Picks the tallest bucket as the first peak, then a second peak scored by count times squared
     * distance from the first, and returns the best valley between them as a luminance threshold.
     */
    private static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x2 = 0; x2 < numBuckets; x2++) {
            int distanceToBiggest = x2 - firstPeak;
            // Distance is squared so a far bucket can beat a tall neighbour: with the first peak
            // at 5, bucket 20 holding 10 scores 10*15*15 = 2250, while bucket 6 holding 100 scores
            // only 100.
            int score = buckets[x2] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x2;
                secondPeakScore = score;
            }
        }
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // With 32 buckets the limit is 2, so peaks two or fewer buckets apart are treated as too
        // little contrast and no threshold is produced.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }
        int bestValley = secondPeak - 1;
        int bestValleyScore = -1;
        for (int x3 = secondPeak - 1; x3 > firstPeak; x3--) {
            int fromFirst = x3 - firstPeak;
            // A valley scores higher the farther it lies from the first peak (squared), the
            // farther from the second peak, and the emptier it is compared with the tallest
            // bucket. Starting bestValleyScore at -1 lets even a zero score win.
            int score2 = fromFirst * fromFirst * (secondPeak - x3) * (maxBucketCount - buckets[x3]);
            if (score2 > bestValleyScore) {
                bestValley = x3;
                bestValleyScore = score2;
            }
        }
        // Converts the bucket index back to a luminance, e.g. bucket 12 gives threshold 96.
        return bestValley << 3;
    }

    /**
     * The row buffer is only ever grown, so it may be longer than width. The buckets are zeroed on
     * every call because both callers add counts on top of whatever is there.
     */
    private void initArrays(int luminanceSize) {
        if (this.luminances.length < luminanceSize) {
            this.luminances = new byte[luminanceSize];
        }
        int x = 0;
        while (true) {
            int x2 = LUMINANCE_BUCKETS;
            if (x >= x2) {
                return;
            }
            this.buckets[x] = 0;
            x++;
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HistogramBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.d();
        int height = source.a();
        BitMatrix matrix = new BitMatrix(width, height);
        initArrays(width);
        int[] localBuckets = this.buckets;
        // Samples rows at 1/5 through 4/5 of the height (height 100 gives rows 20, 40, 60, 80),
        // reading only columns width/5 up to 4*width/5.
        for (int y = 1; y < 5; y++) {
            byte[] localLuminances2 = source.getRow((height * y) / 5, this.luminances);
            int right = (width << 2) / 5;
            for (int x = width / 5; x < right; x++) {
                int pixel = localLuminances2[x] & 255;
                localBuckets[pixel >> LUMINANCE_SHIFT] = localBuckets[pixel >> LUMINANCE_SHIFT] + 1;
            }
        }
        int blackPoint = estimateBlackPoint(localBuckets);
        // The full matrix is read row-major with stride width. Only pixels strictly below
        // blackPoint are passed to matrix.m.
        byte[] localLuminances3 = source.getMatrix();
        for (int y2 = 0; y2 < height; y2++) {
            int offset = y2 * width;
            for (int x2 = 0; x2 < width; x2++) {
                int pixel2 = localLuminances3[offset + x2] & 255;
                if (pixel2 < blackPoint) {
                    matrix.m(x2, y2);
                }
            }
        }
        return matrix;
    }

    @Override
    public BitRow getBlackRow(int y, BitRow row) throws NotFoundException {
        BitRow row2;
        LuminanceSource source = getLuminanceSource();
        int width = source.d();
        // A null or too-narrow row is replaced by a new one of width bits. Otherwise the caller's
        // row is reused and returned.
        if (row == null || row.l() < width) {
            row2 = new BitRow(width);
        } else {
            row2 = row;
            row2.d();
        }
        initArrays(width);
        byte[] localLuminances = source.getRow(y, this.luminances);
        int[] localBuckets = this.buckets;
        for (int x = 0; x < width; x++) {
            int pixel = localLuminances[x] & 255;
            localBuckets[pixel >> LUMINANCE_SHIFT] = localBuckets[pixel >> LUMINANCE_SHIFT] + 1;
        }
        int blackPoint = estimateBlackPoint(localBuckets);
        // Rows under 3 pixels lack a neighbour on both sides, so raw luminance is compared
        // directly.
        if (width < 3) {
            for (int x2 = 0; x2 < width; x2++) {
                if ((localLuminances[x2] & 255) < blackPoint) {
                    row2.q(x2);
                }
            }
        } else {
            int left = localLuminances[0] & 255;
            int center = localLuminances[1] & 255;
            int x3 = 1;
            while (x3 < width - 1) {
                int right = localLuminances[x3 + 1] & 255;
                // Sharpens against both neighbours: left 100, center 80, right 100 gives
                // (320-200)/2 = 60, darker than the raw 80. The loop spans 1 to width-2, so the
                // first and last pixels are never passed to q in this branch.
                if ((((center * 4) - left) - right) / 2 < blackPoint) {
                    row2.q(x3);
                }
                left = center;
                center = right;
                x3++;
            }
        }
        return row2;
    }
}

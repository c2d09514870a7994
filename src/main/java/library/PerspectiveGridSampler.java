/*
 * Samples an output grid from a binary image through a perspective transform. sampleGridFromPoints
 * builds the transform from four destination and four source corners and passes it to sampleGrid.
 * sampleGrid maps the centre of every output cell into the image and sets the output bit wherever
 * the image bit is set, reporting NotFoundException when a mapped point falls outside the image.
 */
package library;

import com.google.zxing.NotFoundException;

public final class PerspectiveGridSampler
    extends GridSampler {

  @Override
  public BitMatrix sampleGridFromPoints(
      BitMatrix image,
      int outputWidth,
      int outputHeight,
      float p1ToX,
      float p1ToY,
      float p2ToX,
      float p2ToY,
      float p3ToX,
      float p3ToY,
      float p4ToX,
      float p4ToY,
      float p1FromX,
      float p1FromY,
      float p2FromX,
      float p2FromY,
      float p3FromX,
      float p3FromY,
      float p4FromX,
      float p4FromY)
      throws NotFoundException {
    PerspectiveTransform transform =
        PerspectiveTransform.quadrilateralToQuadrilateral(
            p1ToX,
            p1ToY,
            p2ToX,
            p2ToY,
            p3ToX,
            p3ToY,
            p4ToX,
            p4ToY,
            p1FromX,
            p1FromY,
            p2FromX,
            p2FromY,
            p3FromX,
            p3FromY,
            p4FromX,
            p4FromY);
    return sampleGrid(image, outputWidth, outputHeight, transform);
  }

  @Override
  public BitMatrix sampleGrid(
      BitMatrix image, int outputWidth, int outputHeight, PerspectiveTransform transform)
      throws NotFoundException {
    // A zero or negative output size is reported as not found instead of producing an empty
    // matrix.
    if (outputWidth <= 0 || outputHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix bits = new BitMatrix(outputWidth, outputHeight);
    int maxX = outputWidth;
    // One row buffer is reused for every y, with x and y interleaved, so its length is twice the
    // output width.
    float[] points = new float[maxX * 2];
    for (int y = 0; y < outputHeight; y++) {
      int max = points.length;
      float iValue = (float) y + 0.5f;
      for (int x = 0; x < max; x += 2) {
        // Cell centres: x index 3 starts at 3.5 before the transform, and row 0 uses y = 0.5.
        points[x] = (x / 2) + 0.5f;
        points[x + 1] = iValue;
      }
      // transformPoints overwrites the buffer in place, which is why the buffer is refilled at the
      // start of each row.
      transform.transformPoints(points);
      // Check the transformed points against the image before sampling
      GridSampler.checkPoints(image, points);
      try {
        for (int x = 0; x < max; x += 2) {
          // Transformed coordinates are truncated to ints; output bit x/2 of row y copies the
          // image pixel at that position.
          if (image.get((int) points[x], (int) points[x + 1])) {
            bits.set(x / 2, y);
          }
        }
      } catch (ArrayIndexOutOfBoundsException aioobe) {
        // A point mapped outside the image: report that no grid was found
        throw NotFoundException.getNotFoundInstance();
      }
    }
    return bits;
  }

}

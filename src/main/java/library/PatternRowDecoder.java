package library;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

/**
 * Decodes a row after locating its start guard, trying one reader and falling back to the other.
 */
final class PatternRowDecoder {

  /** Start guard pattern searched for in the row. */
  private static final int[] GUARD_PATTERN = {1, 1, 2};

  private final UpcEanExtension2Reader primaryReader;
  private final FallbackRowReader fallbackReader;

  PatternRowDecoder() {
    this.primaryReader = new UpcEanExtension2Reader();
    fallbackReader = new FallbackRowReader();

  }

  /**
   * @param rowNumber row number from top of the row
   * @param row the black/white pixel data of the row
   * @param startGuard offset in the row where the guard search starts
   * @return {@link BarcodeResult} representing a decoded barcode
   * @throws NotFoundException if no guard pattern is found
   */
  BarcodeResult decodeRow(int rowNumber, BitRow row, int startGuard) throws NotFoundException {

    // get the start pattern
    int[] startRange = PatternUtils.findGuardPattern(row, startGuard, false, GUARD_PATTERN);
      // fallbackReader is tried first. Only a ReaderException from it passes the same startRange
      // on to primaryReader, and exceptions from primaryReader reach the caller.
      try{
        return fallbackReader.decodeRow(rowNumber, row, startRange);
      }catch (ReaderException e2) {
        return primaryReader.decodeRow(rowNumber, row, startRange);
      }
  }
}

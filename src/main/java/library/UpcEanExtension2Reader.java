/*
 * Decodes a two-digit UPC/EAN extension from one barcode row, starting after the extension start
 * range. decodeRow resets the shared builder and lets decodeTwoDigits read the digits and check
 * their parity. It then returns a result with two points and the value as issue-number metadata.
 * The builder and counters are reused between calls.
 */
package library;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

final class UpcEanExtension2Reader {
   private final StringBuilder resultBuilder = new StringBuilder();
   private final int[] counters = new int[4];

   BarcodeResult decodeRow(int rowNumber, BitRow row, int[] extensionStartRange) throws NotFoundException {
      StringBuilder result = this.resultBuilder;
      result.setLength(0);
      int end = this.decodeTwoDigits(row, extensionStartRange, result);
      String resultString = result.toString();
      Map<ResultMetadataType, Object> metadata = buildIssueNumberMetadata(resultString);
      float start = (float)(extensionStartRange[0] + extensionStartRange[1]) / 2.0F;
      FloatPoint[] points = new FloatPoint[]{new FloatPoint(start, (float)rowNumber), new FloatPoint((float)end, (float)rowNumber)};
      BarcodeResult barcodeResult = new BarcodeResult(resultString, null, points, BarcodeFormat.UPC_EAN_EXTENSION);
      if (metadata != null) {
         barcodeResult.putAllMetadata(metadata);
      }

      return barcodeResult;
   }

   private int decodeTwoDigits(BitRow row, int[] startRange, StringBuilder result) throws NotFoundException {
      // Reset because the counters come back holding the bar and space widths of the digit just
      // read, and those widths advance rowOffset.
      int[] counters = this.counters;
      counters[0] = 0;
      counters[1] = 0;
      counters[2] = 0;
      counters[3] = 0;
      int end = row.getSize();
      int rowOffset = startRange[1];
      // bit set per digit decoded with a G pattern
      int checkParity = 0;

      for(int digit = 0; digit < 2 && rowOffset < end; ++digit) {
         int match = PatternUtils.decodeDigit(row, counters, rowOffset, PatternUtils.L_AND_G_PATTERNS);
         // Matches 10 to 19 are G patterns, so match % 10 gives the digit, which is added to '0'
         // to form its character.
         result.append((char)(match % 10 + 48));
         int length = counters.length;
         int position = 0;

         while(position < length) {
            rowOffset += counters[position];
            ++position;
         }

         if (match >= 10) {
            // Subtraction binds tighter than the shift, so digit 0 sets bit 1 and digit 1 sets bit
            // 0.
            checkParity |= 1 << 1 - digit;
         }

         if (digit != 1) {
            // Skips the separator: forward to the next bar, then past it to where the second digit
            // begins.
            rowOffset = row.getNextSet(rowOffset);
            rowOffset = row.getNextUnset(rowOffset);
         }
      }

      if (result.length() == 2) {
         // The two-digit value mod 4 must equal the parity bits. Example: "34" gives 2, binary 10,
         // so the first digit must be G and the second L.
         if (Integer.parseInt(result.toString()) % 4 == checkParity) {
            return rowOffset;
         } else {
            throw NotFoundException.getNotFoundInstance();
         }
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   private static Map<ResultMetadataType, Object> buildIssueNumberMetadata(String raw) {
      if (raw.length() != 2) {
         return null;
      } else {
         EnumMap metadata = new EnumMap(ResultMetadataType.class);
         metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(raw));
         return metadata;
      }
   }
}

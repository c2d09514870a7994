/*
 * Guesses a charset name for a byte array by running checks for UTF-8, ISO-8859-1 and Shift_JIS in
 * one pass while counting evidence for each. A caller-supplied CHARACTER_SET hint skips the scan.
 * After the pass, any candidate left with an unfinished multi-byte sequence is dropped, and a
 * fixed order of rules picks the answer from what remains, with the platform default charset as
 * the last fallback. Results are Java charset names such as UTF8, SJIS and ISO8859_1.
 */
package library;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Encoding utility.
 */
public final class CharsetDetector {

    private static final String DEFAULT_ENCODING = Charset.defaultCharset().name();

    /**
     * True when the platform default charset is SJIS or EUC_JP; then any input still valid as
     * Shift_JIS is reported as SJIS.
     */
    private static final boolean SHIFT_JIS_LIKE = "SJIS".equalsIgnoreCase(DEFAULT_ENCODING)
            || "EUC_JP".equalsIgnoreCase(DEFAULT_ENCODING);

    /**
     * 猜测字符集编码
     */
    public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
        // The hint value's toString is returned as is, without looking at the bytes.
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }
        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;
        int isoHighOther = 0;

        // Requires more than three bytes, so an array holding only the three BOM bytes does not
        // count as having a BOM.
        final boolean utf8bom = bytes.length > 3
                && bytes[0] == (byte) 0xEF
                && bytes[1] == (byte) 0xBB
                && bytes[2] == (byte) 0xBF;

        // The scan stops early once all three candidates have been ruled out.
        for (int i = 0;
             i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8);
             i++) {

            int value = bytes[i] & 0xFF;

            // UTF-8 stuff
            if (canBeUTF8) {
                // utf8BytesLeft counts continuation bytes still owed by the current sequence; a
                // byte without the high bit while one is owed rules UTF-8 out.
                if (utf8BytesLeft > 0) {
                    if ((value & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((value & 0x80) != 0) {
                    // Lead byte bits set the sequence length: 110xxxxx owes one more byte,
                    // 1110xxxx two, 11110xxx three, while 11111xxx or a lead of the form 10xxxxxx
                    // rules UTF-8 out. For example C3 A9 owes one byte and counts one two-byte
                    // char, then A9 pays it off.
                    if ((value & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((value & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F rule out ISO-8859-1; bytes 0xA0 to 0xBF and the values 0xD7
                // and 0xF7 are counted in isoHighOther, which feeds the one-tenth rule below.
                if (value > 0x7F && value < 0xA0) {
                    canBeISO88591 = false;
                } else if (value > 0x9F) {
                    if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
                        isoHighOther++;
                    }
                }
            }

            // Shift_JIS stuff
            if (canBeShiftJIS) {
                // sjisBytesLeft is the trail byte owed after a double-byte lead; a trail must be
                // 0x40 to 0xFC and not 0x7F.
                if (sjisBytesLeft > 0) {
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                    // These values can start no Shift_JIS character.
                    canBeShiftJIS = false;
                } else if (value > 0xA0 && value < 0xE0) {
                    // 0xA1 to 0xDF are single-byte half-width katakana; runs of them and runs of
                    // double-byte characters are measured separately, each kind resetting the
                    // other's run.
                    sjisKatakanaChars++;
                    sjisCurKatakanaWordLength++;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                    sjisCurDoubleBytesWordLength = 0;
                } else if (value > 0x7F) {
                    // The remaining high bytes, 0x81 to 0x9F and 0xE0 to 0xEF, start a double-byte
                    // character.
                    sjisBytesLeft++;

                    sjisCurDoubleBytesWordLength++;
                    if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                        sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                    }
                    sjisCurKatakanaWordLength = 0;
                } else {
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength = 0;
                }
            }
        }

        // A sequence still owed at the end of input means the data is truncated for that encoding,
        // so the candidate is dropped.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }

        // UTF-8 wins only with a BOM or at least one multi-byte character, so plain ASCII falls
        // through; in the C3 A9 example utf2BytesChars is 1 and UTF8 is returned.
        if (canBeUTF8 && (utf8bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
        }

        // Shift_JIS wins on a Japanese default charset or on a run of at least three katakana or
        // three double-byte characters.
        if (canBeShiftJIS && (SHIFT_JIS_LIKE ||
                sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
            return "SJIS";
        }

        // When both ISO-8859-1 and Shift_JIS fit, SJIS is chosen for exactly two katakana forming
        // one run, or when isoHighOther bytes make up at least a tenth of the input; for 20 bytes
        // with 2 such bytes, 2 * 10 >= 20 holds.
        if (canBeISO88591 && canBeShiftJIS &&
                (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2 ||
                        isoHighOther * 10 >= length)) {
            return "SJIS";
        }

        // Otherwise the first still-valid candidate in the order ISO-8859-1, Shift_JIS, UTF-8 is
        // returned.
        if (canBeISO88591) {
            return "ISO8859_1";
        }
        if (canBeShiftJIS) {
            return "SJIS";
        }
        if (canBeUTF8) {
            return "UTF8";
        }

        // Reached only when all three candidates were ruled out.
        return DEFAULT_ENCODING;
    }
}

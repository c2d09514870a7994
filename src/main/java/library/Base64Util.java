package library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of a string.
 */
public class Base64Util {
    public static String encode(String text) {
        if (text == null) return null;
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

package library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the payload of an answer of the first app version's API: Base64 of the JSON text.
 */
public class CryptoUtils {
    public static String decrypt(String data) {
        if (data == null) return null;
        // Text that is not valid Base64 makes decode throw IllegalArgumentException.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

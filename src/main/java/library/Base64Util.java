package library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of a string, and an image sent as Base64 text.
 */
public class Base64Util {
    public static String encode(String text) {
        if (text == null) return null;
        // NO_WRAP keeps the text on one line, without the line breaks DEFAULT adds.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The image whose bytes the text holds, or null when they are no image. */
    public static Bitmap decodeBitmap(String text) {
        // Text that is not Base64 throws IllegalArgumentException.
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

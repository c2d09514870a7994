/*
 * Reads a whole application asset into a byte array. It returns null when the name is empty or
 * when opening, reading or allocating fails.
 */
package library;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {

    public static byte[] readAssetBytes(Context context, String assetName) {
        // An empty or null name returns null without touching the AssetManager.
        if (TextUtils.isEmpty(assetName))
            return null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open(assetName);
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int read;
            // The loop copies up to 1024 bytes per pass and stops once read() returns no positive
            // count, which includes the -1 it gives at end of stream.
            while ((read = is.read(buffer, 0, buffer.length)) > 0) {
                baos.write(buffer, 0, read);
            }
            return baos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only after one of the catch blocks has run.
        return null;
    }
}

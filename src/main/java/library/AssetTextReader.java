/*
 * Reads a text asset line by line into one string, ending every line with '\n', and returns the
 * empty string when opening or reading fails.
 */
package library;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * asset text reader
 */
public class AssetTextReader {


    public static final String readAssetText(Context context, String filePath) {
        String text = "";

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(
                            filePath)));
            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String mLine;
            // readLine strips "\n", "\r\n" or "\r", so all endings become '\n', and a last line
            // without a terminator still gets one.
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
                sb.append('\n');
            }
            text = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // text is only assigned after the whole file is read, so a failure midway drops the
            // partial content.
            return text;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return text;
    }
}

/*
 * Stand-in for SmartTable's drawing helper (not served), as the app's callers name it: e is where
 * text starts to sit centred between left and right, f the baseline that centres it on centerY.
 */
package library;

import android.graphics.Paint;

public class DrawUtils {
    public static float e(int left, int right, Paint paint) {
        paint.setTextAlign(Paint.Align.CENTER);
        return (left + right) / 2f;
    }

    public static float f(int centerY, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return centerY - (metrics.ascent + metrics.descent) / 2;
    }
}

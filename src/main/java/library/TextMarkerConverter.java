/*
 * Turns TextOptions for a map text label into MarkerOptions. The marker copies the label's
 * position, visibility, z-index and rotation, uses a bitmap of the drawn text as its icon, and
 * turns the alignment codes into anchor fractions. A single static Paint and Rect are reset and
 * reused on every icon build.
 */
package library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;

public final class TextMarkerConverter {
    private static Paint paint = new Paint();
    private static Rect textBounds = new Rect();

    /**
     * Maps alignment codes to anchor fractions. On the x axis, 1 gives 0, 2 gives 1 and any other
     * value gives 0.5. On the y axis, 8 gives 0, 16 gives 1 and any other value gives 0.5. So
     * alignX 2 with alignY 16 anchors at (1, 1).
     */
    public static float getAnchorFactor(int alignType, boolean isAnchorX) {
        if (isAnchorX) {
            switch (alignType) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                default:
                    return 0.5f;
            }
        }

        switch (alignType) {
            case 8:
                return 0;
            case 16:
                return 1;
            default:
                return 0.5f;
        }
    }

    public static MarkerOptions toMarkerOptions(TextOptions options) {
        if (options == null) return null;
        MarkerOptions markerOption = new MarkerOptions();

        markerOption.position(options.getPosition());
        markerOption.visible(options.isVisible());
        markerOption.zIndex(options.getZIndex());
        markerOption.rotateAngle(options.getRotate());

        markerOption.icon(createTextIcon(options));

        markerOption.anchor(getAnchorFactor(options.getAlignX(), true), getAnchorFactor(options.getAlignY(), false));

        return markerOption;
    }

    public static BitmapDescriptor createTextIcon(TextOptions options) {
        if (options == null) return null;

        paint.setTypeface(options.getTypeface());

        paint.setSubpixelText(true);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(options.getFontSize());
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setColor(options.getFontColor());

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 计算每个item的高度
        int mTextItemHeight = (int) (metrics.descent - metrics.ascent);
        // This is the baseline y that centres the text vertically. With height 35, top -30 and
        // bottom 8, it is (35 - 8 + 30) / 2 = 28.5, truncated to 28.
        int mTextOffsetY = (int) ((mTextItemHeight - metrics.bottom - metrics.top) / 2.0F);

        if (options.getText() != null) {
            paint.getTextBounds(options.getText(), 0, options.getText().length(), textBounds);
        }

        // Six extra pixels give 3 pixels of padding on each side of the measured text width.
        Bitmap bitmap = Bitmap.createBitmap(textBounds.width() + 6, mTextItemHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(options.getBackgroundColor());

        if (options.getText() != null) {
            // Paint is centre-aligned, so drawing at the bounds' centre shifted by the 3-pixel
            // left padding centres the text horizontally.
            canvas.drawText(options.getText(), textBounds.centerX() + 3, mTextOffsetY, paint);
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap);

    }
}

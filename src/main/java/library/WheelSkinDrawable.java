/*
 * Drawable that fills a fixed rectangle, width by height from the canvas origin, with one solid
 * color. The color comes from the style's field a and is replaced with white when that field is
 * -1. Alpha and color filter calls are ignored, and the reported opacity is unknown.
 */
package library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView;

public class WheelSkinDrawable extends Drawable {
    protected int width;
    protected int height;
    protected WheelView.j style;
    private Paint paint;

    public WheelSkinDrawable(int width, int height, WheelView.j style) {
        this.width = width;
        this.height = height;
        this.style = style;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        int color = style.a;
        paint.setColor(color == -1 ? Color.WHITE : color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any bounds given through setBounds are not used; the rectangle always uses the
        // constructor's size.
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}

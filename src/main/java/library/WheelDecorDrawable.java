/*
 * Paints the decoration behind a wheel picker: a full background, a highlighted band for the
 * middle row with a divider above and below it, gradient shadows over the first and last item
 * heights, and thick lines down the left and right edges. The band position comes from
 * visibleCount and itemHeight, and with an item height of zero only the background is drawn.
 * Paints are created once in the constructor; the background colour is style.a, replaced by a
 * default when style.a is white.
 */
package library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.wx.wheelview.widget.WheelView;

public class WheelDecorDrawable extends WheelSkinDrawable {
    private static final int[] shadowColors = {-15658735, 11184810, 11184810};
    private Paint backgroundPaint;
    private Paint selectedPaint;
    private Paint dividerPaint;
    private Paint borderPaint;
    /**
     * topShadow runs the colours from the top edge down and bottomShadow from the bottom edge up,
     * so both begin with the first colour at the outer edge.
     */
    private GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
    private GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);

    private int visibleCount;
    private int itemHeight;

    public WheelDecorDrawable(int width, int height, WheelView.j type, int visibleCount, int itemHeight) {
        super(width, height, type);
        this.visibleCount = visibleCount;
        this.itemHeight = itemHeight;
        initPaint();
    }

    private void initPaint() {
        backgroundPaint = new Paint();
        // A white style background is replaced by the default wheel background colour.
        backgroundPaint.setColor(style.a == Color.WHITE ? WheelColors.DEFAULT_BACKGROUND : style.a);

        selectedPaint = new Paint();
        selectedPaint.setColor(WheelColors.SELECTED_BACKGROUND);

        dividerPaint = new Paint();
        dividerPaint.setColor(WheelColors.DIVIDER);
        dividerPaint.setStrokeWidth(2.0F);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(6.0F);
        borderPaint.setColor(WheelColors.BORDER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painted first so every later shape sits on top of it.
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        // A zero item height would collapse the band and shadows, so only the background remains.
        if (itemHeight == 0) {
            return;
        }

        // The middle row index is visibleCount / 2 in integer division: visibleCount 5 and
        // itemHeight 40 put the band from 80 to 120.
        canvas.drawRect(0, (visibleCount / 2) * itemHeight,
                width, (visibleCount / 2 + 1) * itemHeight, selectedPaint);

        /*
         * draw divier
         */
        canvas.drawLine(0, (visibleCount / 2) * itemHeight,
                width, (visibleCount / 2) * itemHeight, dividerPaint);
        // This divider marks the bottom of the band.
        canvas.drawLine(0, (visibleCount / 2 + 1) * itemHeight,
                width, (visibleCount / 2 + 1) * itemHeight, dividerPaint);
        /*
         * TOP SHADOW
         */
        topShadow.setBounds(0, 0, width, itemHeight);
        topShadow.draw(canvas);
        /*
         * BOTTOM SHADOW
         */
        bottomShadow.setBounds(0, height - itemHeight, width, height);
        // The bottom shadow covers the last itemHeight of the drawable.
        bottomShadow.draw(canvas);

        /*
         * draw border line
         */
        canvas.drawLine(0, 0, 0, height, borderPaint);
        // Both border lines are stroked 6 wide, centred on x = 0 and x = width.
        canvas.drawLine(width, 0, width, height, borderPaint);
    }
}

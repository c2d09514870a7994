/*
 * A text view that can also paint a filled circle at its centre, over its normal text rendering.
 * CarNumView uses one as the dot between the second and third boxes. showPoint turns the dot on,
 * sets its radius and requests a redraw.
 */
package com.drarivio.won.keyboard.car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PwdTextView extends AppCompatTextView {
    private boolean showDot;
    private float radius;
    private int pointColor = Color.BLACK;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPoint(float radius){
        showDot = true;
        if(radius == 0){
            // A radius of 0 falls back to a quarter of the current width, for example 2 for a view
            // 8px wide.
            this.radius = getWidth() /4;
        }else{
            this.radius = radius;
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn after super, so it sits on top of any text.
        if (showDot){
            float cx = getWidth()/2;
            float cy = getHeight() / 2;
            paint.setColor(pointColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx,cy,radius, paint);
        }
    }

    public void setPointColor(int pointColor) {
        // No redraw is requested here; the colour takes effect at the next draw.
        this.pointColor = pointColor;
    }


}

/*
 * Draws the bitmap of a BitmapDrawable clipped to a circle centred in the view, with an optional
 * border ring. onSizeChanged stores the radius and a square target side taken from the shorter
 * view edge; onDraw stretches the bitmap onto that square through a shader matrix, paints a border
 * disc, then paints the image disc inset by borderWidth. Any other drawable type, or no drawable,
 * draws nothing.
 */
package com.telrirex.vas.lib.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.telrirex.vas.lib.R;

public class CircleImageView extends DataBindImageView {

    private int borderColor;
    private int borderWidth;
    private int viewWidth, viewHeight;
    private int radius;
    private Bitmap bitmap;
    private Paint imagePaint, borderPaint;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // The dimension is truncated to whole pixels; the default 0 skips the border disc, and the
        // colour defaults to white.
        borderWidth = ta.getDimensionPixelOffset(R.styleable.CircleImageView_border_width, 0);
        borderColor = ta.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        borderPaint.setColor(borderColor);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();

            // Each axis is scaled on its own to the square side, so a 200x100 bitmap in a 100px
            // square gets scales 0.5 and 1.0 and is stretched; CLAMP repeats edge pixels past the
            // scaled bitmap.
            float scaleX= viewWidth*1.0f/bitmap.getWidth();
            float scaleY = viewHeight * 1.0f / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX,scaleY);
            BitmapShader bitmapShader= new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);

            imagePaint.setShader(bitmapShader);

            if (borderWidth > 0) {

                // The full-radius border disc goes down first and the smaller image disc covers
                // its middle, leaving a ring borderWidth wide, e.g. radius 50 and border 4 give an
                // image radius of 46.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, borderPaint);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - borderWidth, imagePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 300x200 view gives radius 100 and a 200px square target.
        radius = Math.min(w, h) / 2;
        viewWidth = Math.min(w,h);
        viewHeight=viewWidth;
    }
}

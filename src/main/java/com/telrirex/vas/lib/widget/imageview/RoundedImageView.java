/*
 * Draws a BitmapDrawable's bitmap stretched over the whole view and clipped to a rounded
 * rectangle, with the corner radius taken from the RoundImageView styleable. onSizeChanged records
 * the view size and onDraw builds a shader scaled to that size on every frame before painting one
 * rounded rect. Other drawable types, or no drawable, draw nothing.
 */
package com.telrirex.vas.lib.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrirex.vas.lib.R;

public class RoundedImageView extends AppCompatImageView {
    private int viewWidth, viewHeight;
    private Bitmap bitmap;
    private Paint paint;
    private int cornerRadius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Truncated to whole pixels; the default 0 gives square corners.
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_corner_radius, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();

            // Both axes scale independently, so aspect ratio is not kept, e.g. a 400x300 bitmap in
            // a 200x200 view gets 0.5 and about 0.667; because super.onDraw is not called,
            // scaleType is not applied.
            float scaleX = viewWidth * 1.0f / bitmap.getWidth();
            float scaleY = viewHeight * 1.0f / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);

            paint.setShader(bitmapShader);
            // the shader is scaled to the view size, so the rounded rect covers the view
            RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout both are 0, so the scale is 0 and the rect is empty, and nothing
        // visible is drawn.
        viewWidth = w;
        viewHeight = h;
    }
}

/*
 * A RelativeLayout that clips its children to a rounded rectangle inside its padding, with 4 dp
 * corners, and takes every touch event for itself so that none reach its children.
 */
package com.telrirex.vas.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import library.DimenUtils;

public class MapContainer extends RelativeLayout {
    public MapContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is set in dispatchDraw, so it cuts only the children. The container's own
        // background is drawn before dispatchDraw and stays unclipped.
        Path path = new Path();
        int corner = DimenUtils.dp2px(4.0F);
        path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
            getHeight() - getPaddingBottom()), corner, corner, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

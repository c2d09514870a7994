/*
 * RecyclerView subclass whose onLayout, onDraw, dispatchDraw and addView overrides each just call
 * the superclass, so it lays out and draws like a plain RecyclerView. Its one constructor takes
 * (Context, AttributeSet), which is the form XML inflation uses.
 */
package com.telrirex.vas.lib.module.v2.order.view.topfix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }


}

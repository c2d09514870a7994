/*
 * A view that draws three text layouts, each followed by its overlay at the same origin. The first
 * and second sit side by side, stepX apart, and the third sits below the first.
 */
package com.telrirex.vas.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.view.View;

public class WaterDrawable extends View {
    private StaticLayout firstLayout;
    private StaticLayout secondLayout;
    private StaticLayout thirdLayout;
    private StaticLayout firstOverlay;
    private StaticLayout secondOverlay;
    private StaticLayout thirdOverlay;
    private int offsetX;
    private int offsetY;
    private int stepX;

    public WaterDrawable(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translations are cumulative. The last one undoes stepX and moves down by the first
        // layout's height, and all six layouts must be set before the first draw.
        canvas.translate(offsetX, offsetY);

        firstLayout.draw(canvas);
        firstOverlay.draw(canvas);

        canvas.translate(stepX, 0);
        secondLayout.draw(canvas);
        secondOverlay.draw(canvas);

        canvas.translate(-stepX, firstLayout.getHeight());
        thirdLayout.draw(canvas);
        thirdOverlay.draw(canvas);
    }
}

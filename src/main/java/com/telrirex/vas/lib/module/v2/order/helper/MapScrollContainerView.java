/*
 * Lets a touch gesture that starts inside this FrameLayout reach its children without ancestor
 * views taking it over. It does this by setting the ancestors' interception flag around normal
 * dispatch.
 */
package com.telrirex.vas.lib.module.v2.order.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapScrollContainerView extends FrameLayout {
    public MapScrollContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScrollContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 按下时禁止父布局拦截触摸事件，抬起时恢复
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ViewGroup passes this request on to its own parent, so every ancestor stops
            // intercepting, not only the direct one.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }
}

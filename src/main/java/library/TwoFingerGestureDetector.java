/*
 * Adds two-pointer tracking to the base gesture detector. When prevEvent and the new event both
 * have exactly two pointers, updatePointerDeltas stores the vector between the pointers before and
 * after, plus each pointer's own movement. getDeltaPoint hands out those movements. isInEdge tests
 * whether either pointer lies within the system edge slop of the view or screen bounds.
 */
package library;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 两指手势检测
 *
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    private final float edgeSlop; // 边缘参数
    // 边缘判定的最大坐标
    private float maxX, maxY;
    protected float oldDeltaX;
    protected float oldDeltaY;
    protected float newDeltaX;
    protected float newDeltaY;
    private float currentLength;
    private float previousLength;

    // 两个触点各自的位移
    private float startDeltaX = 0, startDeltaY = 0, endDeltaX = 0, endDeltaY = 0;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Returns pointer 1's x plus deviation plus getX() minus getRawX(). With getX() 100, getRawX()
     * 150, deviation 0 and pointer 1 at 200, the result is 150. With one pointer it returns 0.
     */
    private static float getEdgeDeltaX(MotionEvent event, int deviation) {
        float delta = deviation + event.getX() - event.getRawX();
        if (1 < event.getPointerCount()) return event.getX(1) + delta;
        return 0;
    }

    private static float getEdgeDeltaY(MotionEvent event, int deviation) {
        float delta = deviation + event.getY() - event.getRawY();
        if (1 < event.getPointerCount()) return event.getY(1) + delta;
        return 0;
    }

    // 添加多点判断
    @Override
    protected void updatePointerDeltas(MotionEvent motionEvent) {
        super.updatePointerDeltas(motionEvent);
        final MotionEvent oldMotionEvent = prevEvent;
        final int oldMotionEventPonitCount = oldMotionEvent.getPointerCount();
        final int newMotionEventPointCount = motionEvent.getPointerCount();
        // The deltas change only when the old and new events both carry two pointers; otherwise
        // the previous values stay. Example: old pointers (100,100) and (200,100) and new pointers
        // (90,100) and (220,100) give old delta (100,0), new delta (130,0), start delta (-10,0)
        // and end delta (20,0).
        if (newMotionEventPointCount == 2 && newMotionEventPointCount == oldMotionEventPonitCount) {
            currentLength = -1;
            previousLength = -1;
            // Old
            final float oX0 = oldMotionEvent.getX(0);
            final float oY0 = oldMotionEvent.getY(0);
            final float oX1 = oldMotionEvent.getX(1);
            final float oY1 = oldMotionEvent.getY(1);
            oldDeltaX = oX1 - oX0;
            oldDeltaY = oY1 - oY0;
            // New
            final float nX0 = motionEvent.getX(0);
            final float nY0 = motionEvent.getY(0);
            final float nX1 = motionEvent.getX(1);
            final float nY1 = motionEvent.getY(1);
            newDeltaX = nX1 - nX0;
            newDeltaY = nY1 - nY0;
            // Delta
            startDeltaX = nX0 - oX0;
            startDeltaY = nY0 - oY0;
            endDeltaX = nX1 - oX1;
            endDeltaY = nY1 - oY1;
        }
    }

    // 点位移
    public final PointF getDeltaPoint(int index) {
        // Index 0 gives the first pointer's movement; any other index gives the second pointer's.
        if (index == 0)
            return new PointF(startDeltaX, startDeltaY);
        return new PointF(endDeltaX, endDeltaY);
    }

    // 判断触点是否处于边缘
    protected final boolean isInEdge(MotionEvent motionEvent, int ix0, int iy0) {

        // 未设置区域宽高时使用屏幕宽高
        if (viewWidth == 0 || viewHeight == 0) {
            // The bounds are recomputed on every call. With edgeSlop 20 and viewWidth 1080, maxX
            // is 1060, so a raw x of 1070 counts as edge.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            maxX = displayMetrics.widthPixels - edgeSlop;
            maxY = displayMetrics.heightPixels - edgeSlop;
        } else {
            maxX = viewWidth - edgeSlop;
            maxY = viewHeight - edgeSlop;
        }
        float minEdge = edgeSlop;
        float maxHorizontalEdge = maxX;
        float maxVerticalEdge = maxY;
        float ix = motionEvent.getRawX(), iy = motionEvent.getRawY();
        float jx = getEdgeDeltaX(motionEvent, ix0), jy = getEdgeDeltaY(motionEvent, iy0);
        boolean iIn = ix < minEdge || iy < minEdge || ix > maxHorizontalEdge || iy > maxVerticalEdge;
        boolean jIn = jx < minEdge || jy < minEdge || jx > maxHorizontalEdge || jy > maxVerticalEdge;
        // True when either pointer is at an edge. With one pointer, jx and jy are 0, which is
        // below any positive edgeSlop, so the result is then true.
        if (iIn && jIn) return true;
        if (iIn) return true;
        return jIn;
    }
}

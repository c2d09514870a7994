/*
 * Gives each view in a visibility transition a start delay so the views animate as a wave across
 * the scene root. getStartDelay picks the view's start or end position, finds the root's on-screen
 * bounds and the epicenter, and asks computeDistance how far the view lies from the edge opposite
 * the gravity side plus its sideways offset from the epicenter. Dividing by the root's width or
 * height from getPropagationSize gives a fraction that scales the transition duration divided by
 * speed. Views nearer the edge opposite gravity start first.
 */
package library;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class GravityPropagation extends BaseVisibilityPropagation {
    /**
     * Divisor for the delay: at 3, a view one full root size away starts after a third of the
     * duration.
     */
    private float speed = 3.0F;
    /**
     * Gravity.BOTTOM; LEFT (3), RIGHT (5), TOP (48), START (8388611) and END (8388613) are also
     * handled, and any other value gives zero distance.
     */
    private int gravity = 80;

    private int computeDistance(View view, int x, int y, int epicenterX, int epicenterY, int left, int top, int right, int bottom) {
        int gravity = this.gravity;
        // START and END become LEFT or RIGHT by layout direction; in RTL (1) START resolves to
        // RIGHT and END to LEFT.
        if (gravity == 8388611) {
            gravity = ViewCompat.getLayoutDirection(view) == 1 ? 5 : 3;
        } else if (gravity == 8388613) {
            gravity = ViewCompat.getLayoutDirection(view) == 1 ? 3 : 5;
        }

        int distance;
        switch (gravity) {
            case 3:
                // LEFT measures from the right edge, so views further left wait longer, plus the
                // vertical offset from the epicenter.
                distance = right - x + Math.abs(epicenterY - y);
                break;
            case 5:
                distance = x - left + Math.abs(epicenterY - y);
                break;
            case 48:
                distance = bottom - y + Math.abs(epicenterX - x);
                break;
            case 80:
                // BOTTOM example: top 100, view y 400, epicenter x 500, view x 300 gives 300 + 200
                // = 500.
                distance = y - top + Math.abs(epicenterX - x);
                break;
            // An unrecognised gravity yields 0, so every view gets a zero delay.
            default:
                distance = 0;
        }

        return distance;
    }

    private int getPropagationSize(ViewGroup sceneRoot) {
        int num = 0;
        // Matches on the raw gravity, so START and END count as horizontal here before any
        // layout-direction resolution; any other value uses the height.
        switch (this.gravity) {
            case 3:
            case 5:
            case 8388611:
            case 8388613:
                num = sceneRoot.getWidth();
                break;
            default:
                num = sceneRoot.getHeight();
        }
        return num;
    }

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        // With neither state there is no position to measure, so no delay.
        if (startValues == null && endValues == null) {
            return 0L;
        } else {
            // By default the view is treated as disappearing: its start position is used and the
            // result is negative.
            int directionMultiplier = -1;
            TransitionValues positionValues = startValues;
            Rect epicenter = transition.getEpicenter();
            // With end values and a start visibility other than VISIBLE (0), the view is
            // appearing, so its end position and a positive delay are used.
            if (endValues != null && this.getViewVisibility(startValues) != 0) {
                directionMultiplier = 1;
                positionValues = endValues;
            }

            int xStart = getViewX(positionValues);
            int yStart = getViewY(positionValues);
            int[] pos = new int[2];
            sceneRoot.getLocationOnScreen(pos);
            // The root's bounds are taken in screen coordinates and shifted by its current
            // translation.
            int left = pos[0] + Math.round(sceneRoot.getTranslationX());
            int top = pos[1] + Math.round(sceneRoot.getTranslationY());
            int right = left + sceneRoot.getWidth();
            int bottom = top + sceneRoot.getHeight();
            int epicenterX;
            int epicenterY;
            if (epicenter != null) {
                epicenterX = epicenter.centerX();
                epicenterY = epicenter.centerY();
            } else {
                // Without an epicenter the centre of the root's bounds is used.
                epicenterX = (left + right) / 2;
                epicenterY = (top + bottom) / 2;
            }

            // Example: distance 500 over a root height 1000 gives a fraction of 0.5.
            float fraction = (float)this.computeDistance(sceneRoot, xStart, yStart, epicenterX, epicenterY, left, top, right, bottom) / (float)this.getPropagationSize(sceneRoot);
            // The value from transition.r() is used as the base duration; a negative one falls
            // back to 300.
            long duration = transition.r();
            if (duration < 0L) {
                duration = 300L;
            }

            // Example: duration 300, speed 3, fraction 0.5 gives 50 for an appearing view and -50
            // for a disappearing one.
            return (long)Math.round((float)(directionMultiplier * duration) / this.speed * fraction);
        }
    }

    /**
     * Any int is accepted; values other than the six handled ones make every delay zero.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


}

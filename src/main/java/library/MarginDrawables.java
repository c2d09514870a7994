/*
 * Places a drawable just outside a view's margins and draws it at once; each method leaves the
 * drawable's bounds set to the last computed rectangle. Bottom strips begin at the view's bottom
 * plus its bottom margin and are one intrinsic height tall. Side strips sit just outside the left
 * or right margin, one intrinsic width wide.
 */
package library;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws drawables in the margins around a view.
 */
public class MarginDrawables {
    /**
     * Widens the strip by one intrinsic width on each side, so its left edge matches the left
     * strip's left edge. Example: left 10, margin 4, width 2 gives l = 4.
     */
    public static void drawBottomSpanningSides(Canvas c, Drawable drawable, View v, ViewGroup.MarginLayoutParams margins) {
        int l = (v.getLeft() - margins.leftMargin - drawable.getIntrinsicWidth());
        int r = (v.getRight() + margins.rightMargin + drawable.getIntrinsicWidth());
        int t = (v.getBottom() + margins.bottomMargin);
        int b = (t + drawable.getIntrinsicHeight());
        drawable.setBounds(l, t, r, b);
        drawable.draw(c);
    }

    public static void drawBottom(Canvas c, Drawable drawable, View v, ViewGroup.MarginLayoutParams margins) {
        int l = (v.getLeft() - margins.leftMargin);
        int r = (v.getRight() + margins.rightMargin);
        int t = (v.getBottom() + margins.bottomMargin);
        int b = (t + drawable.getIntrinsicHeight());
        drawable.setBounds(l, t, r, b);
        drawable.draw(c);
    }

    /**
     * Extends one intrinsic height past both vertical margins, so it reaches the bottom strip's
     * lower edge.
     */
    public static void drawLeftSide(Canvas c, Drawable drawable, View v, ViewGroup.MarginLayoutParams margins) {
        int t = (v.getTop() - margins.topMargin - drawable.getIntrinsicHeight());
        int b = (v.getBottom() + margins.bottomMargin + drawable.getIntrinsicHeight());
        int l = (v.getLeft() - margins.leftMargin - drawable.getIntrinsicWidth());
        int r = (l + drawable.getIntrinsicWidth());
        drawable.setBounds(l, t, r, b);
        drawable.draw(c);
    }

    public static void drawRightSide(Canvas c, Drawable drawable, View v, ViewGroup.MarginLayoutParams margins) {
        int t = (v.getTop() - margins.topMargin - drawable.getIntrinsicHeight());
        int b = (v.getBottom() + margins.bottomMargin + drawable.getIntrinsicHeight());
        int l = (v.getRight() + margins.rightMargin);
        int r = (l + drawable.getIntrinsicWidth());
        drawable.setBounds(l, t, r, b);
        drawable.draw(c);
    }
}

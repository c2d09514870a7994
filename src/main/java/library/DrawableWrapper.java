/*
 * Delegates every Drawable operation to one wrapped drawable, so a subclass can override selected
 * calls and inherit the rest. setWrapped registers the wrapper as the inner drawable's
 * Drawable.Callback, so invalidation and scheduling requests from the inner drawable are re-issued
 * by the wrapper to its own host. Bounds and level reach the inner drawable through the
 * onBoundsChange and onLevelChange hooks that Drawable.setBounds and setLevel call. The
 * constructor accepts null, but the delegating methods dereference wrapped directly, so a drawable
 * must be set before any of them runs.
 */
package library;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A thin wrapper class that delegates everything to another Drawable. Users
 * can extend this class to override selected functions.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * The single delegate; this wrapper stays registered as its callback for as long as it is held
     * here.
     */
    private Drawable wrapped;

    /**
     * Creates a new wrapper around the specified drawable.
     *
     * @param drawable the wrapped drawable, can be {@code null}
     */
    public DrawableWrapper(final Drawable drawable) {
        setWrapped(drawable);
    }

    /**
     * Sets the wrapped drawable. Subclasses can call this method to replace the wrapped instance.
     *
     * @param drawable the new wrapped instance
     */
    public void setWrapped(final Drawable drawable) {
        // Detaching the old drawable first means it can no longer invalidate or schedule through
        // this wrapper once it has been replaced.
        if (wrapped != null) {
            wrapped.setCallback(null);
        }
        wrapped = drawable;
        if (wrapped != null) {
            // Registering this wrapper routes the inner drawable's invalidateSelf, scheduleSelf
            // and unscheduleSelf to invalidateDrawable, scheduleDrawable and unscheduleDrawable
            // below.
            wrapped.setCallback(this);
        }
    }

    /** @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas) */
    @Override
    public void draw(final Canvas canvas) {
        wrapped.draw(canvas);
    }

    /** @see android.graphics.drawable.Drawable#getChangingConfigurations() */
    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    /** @see android.graphics.drawable.Drawable#getCurrent() */
    @Override
    public Drawable getCurrent() {
        // Returns the inner drawable's current drawable, not this wrapper.
        return wrapped.getCurrent();
    }

    /** @see android.graphics.drawable.Drawable#getIntrinsicHeight() */
    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    /** @see android.graphics.drawable.Drawable#getIntrinsicWidth() */
    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    /** @see android.graphics.drawable.Drawable#getMinimumHeight() */
    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    /** @see android.graphics.drawable.Drawable#getMinimumWidth() */
    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    /** @see android.graphics.drawable.Drawable#getOpacity() */
    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    /** @see android.graphics.drawable.Drawable#getPadding(android.graphics.Rect) */
    @Override
    public boolean getPadding(final Rect padding) {
        // The inner drawable fills the caller's rectangle, and its return value tells whether it
        // has any padding.
        return wrapped.getPadding(padding);
    }

    /** @see android.graphics.drawable.Drawable#getState() */
    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    /** @see android.graphics.drawable.Drawable#getTransparentRegion() */
    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    /** @see android.graphics.drawable.Drawable.Callback#invalidateDrawable(android.graphics.drawable.Drawable) */
    @Override
    public void invalidateDrawable(final Drawable who) {
        // The who argument is ignored: any inner invalidation becomes an invalidation of the
        // wrapper itself, which is what the wrapper's host is listening to.
        invalidateSelf();
    }

    /** @see android.graphics.drawable.Drawable#isAutoMirrored() */
    @Override
    public boolean isAutoMirrored() {
        // Auto-mirroring, hotspot and tint calls go through DrawableCompat so they also work on
        // platform versions whose Drawable lacks these methods.
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    /** @see android.graphics.drawable.Drawable#isStateful() */
    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    /** @see android.graphics.drawable.Drawable#jumpToCurrentState() */
    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    /** @see android.graphics.drawable.Drawable#onBoundsChange(android.graphics.Rect) */
    @Override
    protected void onBoundsChange(final Rect bounds) {
        // Drawable.setBounds calls this hook after it has stored the new bounds, so the inner
        // drawable always covers the same rectangle as the wrapper.
        wrapped.setBounds(bounds);
    }

    /** @see android.graphics.drawable.Drawable#onLevelChange(int) */
    @Override
    protected boolean onLevelChange(final int level) {
        // The returned boolean tells Drawable.setLevel whether the drawing changed, which decides
        // whether the wrapper invalidates itself.
        return wrapped.setLevel(level);
    }

    /** @see android.graphics.drawable.Drawable.Callback#scheduleDrawable(android.graphics.drawable.Drawable, java.lang.Runnable, long) */
    @Override
    public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        // Like invalidation, scheduling is re-issued under the wrapper's own identity, so the host
        // sees the wrapper as the owner of the runnable.
        scheduleSelf(what, when);
    }

    /** @see android.graphics.drawable.Drawable#setAlpha(int) */
    @Override
    public void setAlpha(final int alpha) {
        wrapped.setAlpha(alpha);
    }

    /** @see android.graphics.drawable.Drawable#setAutoMirrored(boolean) */
    @Override
    public void setAutoMirrored(final boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    /** @see android.graphics.drawable.Drawable#setChangingConfigurations(int) */
    @Override
    public void setChangingConfigurations(final int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    /** @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter) */
    @Override
    public void setColorFilter(final ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    /** @see android.graphics.drawable.Drawable#setDither(boolean) */
    @Override
    public void setDither(final boolean dither) {
        wrapped.setDither(dither);
    }

    /** @see android.graphics.drawable.Drawable#setFilterBitmap(boolean) */
    @Override
    public void setFilterBitmap(final boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    /** @see android.graphics.drawable.Drawable#setHotspot(float, float) */
    @Override
    public void setHotspot(final float x, final float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    /** @see android.graphics.drawable.Drawable#setHotspotBounds(int, int, int, int) */
    @Override
    public void setHotspotBounds(final int left, final int top, final int right, final int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    /** @see android.graphics.drawable.Drawable#setState(int[]) */
    @Override
    public boolean setState(final int[] stateSet) {
        // Overriding setState completely means the wrapper keeps no state set of its own; getState
        // reads it back from the inner drawable.
        return wrapped.setState(stateSet);
    }

    /** @see android.graphics.drawable.Drawable#setTint(int) */
    @Override
    public void setTint(final int color) {
        DrawableCompat.setTint(wrapped, color);
    }

    /** @see android.graphics.drawable.Drawable#setTintList(android.content.res.ColorStateList) */
    @Override
    public void setTintList(final ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    /** @see android.graphics.drawable.Drawable#setTintMode(android.graphics.PorterDuff.Mode) */
    @Override
    public void setTintMode(final PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    /** @see android.graphics.drawable.Drawable#setVisible(boolean, boolean) */
    @Override
    public boolean setVisible(final boolean visible, final boolean restart) {
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
    }

    /** @see android.graphics.drawable.Drawable.Callback#unscheduleDrawable(android.graphics.drawable.Drawable, java.lang.Runnable) */
    @Override
    public void unscheduleDrawable(final Drawable who, final Runnable what) {
        // Unscheduling mirrors scheduleDrawable, so a runnable posted under the wrapper's identity
        // is also cancelled under it.
        unscheduleSelf(what);
    }

}

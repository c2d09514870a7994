/*
 * Declares a component that receives bounds and a drawable and reports its visibility.
 */
package library;

import android.graphics.drawable.Drawable;

public interface DrawableBounds {
    void setBounds(int i, int i2, int i3, int i4);
    void setDrawable(Drawable drawable);
    boolean isVisible();
}

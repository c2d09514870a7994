/*
 * Exposes one drawable for reading and replacement through a getter and setter.
 */
package library;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}

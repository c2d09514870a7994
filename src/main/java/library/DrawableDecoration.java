/*
 * Abstract base whose onDrawable hook does nothing unless a subclass overrides it.
 */
package library;

import android.graphics.drawable.Drawable;

public abstract class DrawableDecoration{

    public void onDrawable(Drawable drawable){}

}

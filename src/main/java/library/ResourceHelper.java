/*
 * Offers two static resource lookups: colour state lists through ContextCompat, and drawables
 * through AppCompat's internal resource manager. The class annotation suppresses the
 * restricted-API lint warning that the internal manager triggers.
 */
package library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

@SuppressLint("RestrictedAPI")
public final class ResourceHelper {

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}

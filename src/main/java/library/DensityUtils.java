/*
 * Caches the default display's size and density in static fields once, then converts between dp
 * and pixels from those cached values. Call init before any conversion, because until then density
 * is 0 and every result is 0.
 */
package library;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtils {
    private static boolean initialized = false;

    public static int screenWidth;
    public static int screenHeight;
    public static int realScreenHeight;
    public static float density;
    public static float scaledDensity;
    public static float densityDpi;
    public static int screenWidthDp;
    public static int screenHeightDp;

    public static int scaleDp(float dpValue) {
        int screenWidthDp = DensityUtils.screenWidthDp;
        // Scales dp against a 320dp-wide baseline, e.g. width 360dp, 10dp gives 11.25dp; at
        // density 3 that becomes 33.75 + 0.5, which truncates to 34px.
        return dpToPx(screenWidthDp != 320 ? (((float) screenWidthDp) * dpValue) / 320.0f : dpValue);
    }

    public static int dpToPx(float f) {
        // Adding 0.5 before truncation rounds positive values half up.
        return (int) ((density * f) + 0.5f);
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is looked up reflectively; any failure, including its absence, yields
            // 0.
            Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(defaultDisplay, displayMetrics);
            return displayMetrics.heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void init(Context context) {
        if (!initialized && context != null) {
            // The flag is set before the metrics are read, so a failed or partial first init is
            // never retried.
            initialized = true;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            realScreenHeight = getRealScreenHeight(context);
            density = displayMetrics.density;
            // If the window manager was null, density is 0 and 0/0 is NaN, which casts to 0.
            screenWidthDp = (int) (((float) screenWidth) / density);
            screenHeightDp = (int) (((float) screenHeight) / density);
            scaledDensity = displayMetrics.scaledDensity;
            densityDpi = (float) displayMetrics.densityDpi;
        }
    }

    public static float pxToDp(float f) {
        // Rounded to a whole number despite the float return type, e.g. 25px at density 2 gives
        // 12.5 + 0.5, so 13.0.
        return (int) ((f / density) + 0.5f);
    }
}

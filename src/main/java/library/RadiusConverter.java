package library;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp-to-pixel sizes of the app's display, read once at start.
 */
public class RadiusConverter {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Density 1 until init, so dp equals pixels before it. The screen sizes are 0 until then.
     */
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dp2px(float dp) {
        // Example: 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp * density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }
}

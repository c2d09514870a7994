package library;

import android.content.res.Resources;

/**
 * Density-independent pixels to pixels.
 */
public class DimenUtils {
    /**
     * Rounds half up at the system display density: 10dp at density 2.75 is 27.5, giving 28px.
     * Every overload ends here.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int toPx(int dp) {
        return dp2px((float) dp);
    }
}

/*
 * Holds shared color constants as packed ARGB ints, parsed once when the class loads;
 * selectedColor aliases accentBlue, so changing the accent changes it too.
 */
package library;

import android.graphics.Color;

/**
 * Color palette for the application
 */
public class ColorPalette {
    
    // Grays
    public static final int grayLight = Color.parseColor("#dddddd");
    public static final int mediumGray = Color.parseColor("#b5b5b5");
    public static final int darkGray = Color.parseColor("#666666");
    /**
     * Eight hex digits put an alpha pair before the RGB pairs.
     */
    public static final int overlayGray = Color.parseColor("#f0cfcfcf");
    
    // Accent colors
    public static final int accentBlue = Color.parseColor("#83cde6");
    
    // Semantic colors
    public static final int selectedColor = accentBlue;
}

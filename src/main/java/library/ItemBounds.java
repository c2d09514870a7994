/*
 * Holds int edges and a scale; getWidth and getHeight subtract left from right and top from
 * bottom.
 */
package library;

public class ItemBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float scale;

    public int getHeight() {
        return bottom - top;
    }

    public int getWidth() {
        return right - left;
    }
}

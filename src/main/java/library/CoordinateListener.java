/*
 * Callback that receives an x and y offset pair as floats.
 */
package library;

public interface CoordinateListener {
    void onOffset(float offsetX, float offsetY);
}

/*
 * Callback that receives a color change as three floats named h, s and v.
 */
package library;

public interface ColorChangeListener {
    void onColorChanged(float h, float s, float v);
}

/*
 * Callback interface with two methods, each receiving one int value.
 */
package library;

public interface IntValueCallback {

    void onPositionChanged(int position);

    void onSelectionChanged(int selected);


}

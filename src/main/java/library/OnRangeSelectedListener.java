/*
 * Callback with two events: a start-to-end range chosen, or one position chosen.
 */
package library;

public interface OnRangeSelectedListener {
    void onRangeSelected(int start, int end);

    void onItemSelected(int position);
}

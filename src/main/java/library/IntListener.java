/*
 * Declares a single-method callback that receives one int value.
 */
package library;

public interface IntListener {
    void onValue(int intValue);
}

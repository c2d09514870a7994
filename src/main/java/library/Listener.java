/*
 * Declares an empty interface with no methods.
 */
package library;

public interface Listener {
}

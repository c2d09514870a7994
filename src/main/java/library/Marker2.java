/*
 * Declares an interface with no methods or constants.
 */
package library;

public interface Marker2 {
}

/*
 * An interface with no methods; implementing it only adds a type.
 */
package library;

public interface BlankMarker {
}

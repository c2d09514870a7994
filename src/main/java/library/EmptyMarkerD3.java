/*
 * An empty final class with no fields or methods of its own.
 */
package library;

public final class EmptyMarkerD3 {
}

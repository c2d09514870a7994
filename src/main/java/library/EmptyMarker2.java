/*
 * Declares an empty public class with no fields or methods.
 */
package library;

public class EmptyMarker2 {
}

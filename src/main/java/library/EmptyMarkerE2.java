/*
 * Declares no fields or methods and, being final, cannot be subclassed.
 */
package library;

public final class EmptyMarkerE2 {}

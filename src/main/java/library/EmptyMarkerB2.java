/*
 * An empty final class: no members beyond the implicit constructor.
 */
package library;

public final class EmptyMarkerB2 {}

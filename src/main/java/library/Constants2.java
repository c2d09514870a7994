/*
 * Declares an empty final class with no fields or methods.
 */
package library;

public final class Constants2 {}

/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package library;

public final class EmptyUtility {
}

/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package library;

public final class GeneralUtils {
}

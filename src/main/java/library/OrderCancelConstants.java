/*
 * Declares a final class with no members.
 */
package library;

public final class OrderCancelConstants {
}

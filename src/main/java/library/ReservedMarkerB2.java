/*
 * Final class with no fields or methods; it carries no behavior.
 */
package library;

public final class ReservedMarkerB2 {
}

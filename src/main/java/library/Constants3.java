/*
 * Declares an empty final class with no members.
 */
package library;

public final class Constants3 {

}

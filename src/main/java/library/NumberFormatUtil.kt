/*
 * Singleton object with no functions, fields or state declared.
 */
package library

object NumberFormatUtil {
}

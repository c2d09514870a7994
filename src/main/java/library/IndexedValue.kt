/*
 * Immutable pairing of an integer index with a value, with data-class equality and copy.
 */
package library

data class IndexedValue<out T>(val index: Int, val value: T)

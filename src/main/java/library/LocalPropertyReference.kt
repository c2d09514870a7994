/*
 * Always throws UnsupportedOperationException; its Nothing return type lets callers use it in any
 * expression.
 */
package library

internal fun localPropertyUnsupported(): Nothing = throw UnsupportedOperationException("Not supported for local property reference.")

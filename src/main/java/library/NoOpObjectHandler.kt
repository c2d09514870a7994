/*
 * Continuation2 over nullable Any with an empty body, using only interface defaults.
 */
package library

internal class NoOpObjectHandler : Continuation2<Any?>

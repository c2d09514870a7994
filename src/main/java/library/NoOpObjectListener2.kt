/*
 * Collector of Any values that declares no members beyond the interface's defaults.
 */
package library

internal class NoOpObjectListener2 : Collector<Any>

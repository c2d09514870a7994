/*
 * Declares no members, so it relies wholly on Continuation2's default members.
 */
package library

internal class NoOpObjectCallback2 : Continuation2<Any?>

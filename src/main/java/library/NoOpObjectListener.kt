/*
 * Declares a class implementing Continuation2 for Any? with no body.
 */
package library

class NoOpObjectListener : Continuation2<Any?>

/*
 * Declares a class implementing Continuation2 for Any? with no body.
 */
package library

class NoOpObjectCallback : Continuation2<Any?>

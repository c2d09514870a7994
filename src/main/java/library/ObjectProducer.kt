/*
 * An empty class that implements Continuation2 for Any.
 */
package library

class ObjectProducer : Continuation2<Any>

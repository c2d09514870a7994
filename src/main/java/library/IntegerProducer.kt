/*
 * An empty class that implements Continuation2 for Int.
 */
package library

class IntegerProducer : Continuation2<Int>

/*
 * Declares a class that implements Continuation2 with Int as its type argument.
 */
package library

class IntegerConsumer : Continuation2<Int>

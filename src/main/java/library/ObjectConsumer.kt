/*
 * Declares a class that implements Continuation2 with Any as its type argument.
 */
package library

class ObjectConsumer : Continuation2<Any>

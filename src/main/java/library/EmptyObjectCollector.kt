/*
 * Declares an empty class implementing Continuation2 over Any.
 */
package library

class EmptyObjectCollector : Continuation2<Any> {


}

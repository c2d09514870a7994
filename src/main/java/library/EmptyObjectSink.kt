/*
 * Declares an empty class implementing Collector over Any.
 */
package library

class EmptyObjectSink : Collector<Any> {
}

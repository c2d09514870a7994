/*
 * Declares TypedSink, a generic class implementing Collector with no members of its own.
 */
package library

class TypedSink<T> : Collector

/*
 * A generic class over T that implements Collector, with no body of its own.
 */
package library

class TypedSerializer<T> : Collector

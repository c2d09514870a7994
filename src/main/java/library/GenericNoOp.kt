/*
 * Generic Collector class with an empty body, adding nothing beyond that interface.
 */
package library

class GenericNoOp<T> : Collector {
}

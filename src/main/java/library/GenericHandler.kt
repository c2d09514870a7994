/*
 * Generic Collector implementation that declares no members of its own.
 */
package library

class GenericHandler<T> : Collector {
}

/*
 * A Collector that discards every value emitted to it.
 */
package library

class NoopCollector<T> : Collector<T> {
    override suspend fun emit(value: T) {
        // Do nothing
    }
}

/*
 * Declares a collector that receives values one at a time through the suspending emit.
 */
package library

interface FlowCollector<in T> {
    suspend fun emit(value: T)
}

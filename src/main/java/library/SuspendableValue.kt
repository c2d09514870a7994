/*
 * Cancellable handle whose result is obtained by suspending in await.
 */
package library

interface SuspendableValue<T> : Cancellable {
    suspend fun await(): T
}

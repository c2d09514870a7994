/*
 * Narrows collect to return Nothing, so it never returns normally.
 */
package library

interface Collectable<out T> : Continuation2<T> {
    override suspend fun collect( collector: Collector<T>): Nothing
}

/*
 * A single-method interface for handles that can be disposed.
 */
package library

interface DisposableHandle {
    fun dispose()
}

/*
 * Exposes a task's state holder and whether it is still active.
 */
package library

interface CancelableTask {
    val stateFlow: StateHolder
    val isActive: Boolean
}

/*
 * Contract for schedulable work exposing a priority value and a run method.
 */
package library

abstract interface Schedulable {

    val priority: Int

    fun run()
}

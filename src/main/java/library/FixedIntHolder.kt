/*
 * A Schedulable with a constant priority whose run does nothing.
 */
package library

private class FixedIntHolder(private val value: Int) : Schedulable {
    override val priority: Int get() = value

    override fun run() {
        /* do nothing */
    }
}

package library

/**
 * Singly linked node: next() returning null marks the end, and payload may be null.
 */
public interface ChainLink {

    // retrieve some value from current chain link container
    val payload: IntRange2?

    // retrieves next chain link
    fun next(): ChainLink?

}

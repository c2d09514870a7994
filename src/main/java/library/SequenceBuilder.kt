/*
 * Builds iterators and sequences by running a suspend block with a SequenceIterator as both
 * receiver and completion.
 */
package library

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceIterator<T>()
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

/**
 * Each iterator() call restarts the block from the beginning.
 */
fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = Sequence { iterator(block) }

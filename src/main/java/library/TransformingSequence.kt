/*
 * Lazily maps a sequence. Each iterator() call opens a new iterator on the source and applies
 * transformer to an element only when next() is called.
 */
package library

 internal class TransformingSequence<T,R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator = sequence.iterator()
            public override fun next(): R {
                return transformer(iterator.next())
            }

            public override fun hasNext(): Boolean {
                return iterator.hasNext()
            }
        }
    }
}

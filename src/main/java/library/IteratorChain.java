/*
 * Joins a queue of iterators into one, yielding each one's elements in the order the iterators
 * were added. Iterators can be added only before the first call to hasNext, next or remove,
 * because the started flag then makes addIterator throw. updateCurrent pulls iterators from the
 * queue on demand and skips exhausted ones. An empty chain falls back to an empty iterator, and
 * lastIterator records which source remove delegates to.
 */
package library;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class IteratorChain<E> implements Iterator<E> {

    private final Queue<Iterator<? extends E>> iterators = new LinkedList<>();

    private Iterator<? extends E> currentIterator = null;

    private Iterator<? extends E> lastIterator = null;

    private boolean started = false;





    private void assertModifiable() {
        if(started) {
            throw new UnsupportedOperationException("IteratorChain cannot be changed after the first use of a method from the Iterator interface");
        }
    }

    private void markStarted() {
        if(!started) {
            started = true;
        }
    }


    public void addIterator(Iterator<? extends E> iterator) {
        assertModifiable();
        // Rejecting null here means updateCurrent never takes a null source off the queue.
        if(iterator == null) {
            throw new NullPointerException("Iterator must not be null");
        }
        iterators.add(iterator);
    }

    /**
     * On first use, this takes the head of the queue, or an empty iterator if the queue is empty,
     * so currentIterator is non-null from then on.
     */
    protected void updateCurrent() {
        if (currentIterator == null){
            if (iterators.isEmpty()) {
                currentIterator = EmptyIterators.emptyIterator();
            } else {
                currentIterator = iterators.remove();
            }

            lastIterator = currentIterator;
        }

        // This skips empty sources but keeps the last one even when exhausted. For example, with
        // [1,2], [] and [3], after 2 it moves past [] and hasNext returns true for 3.
        while (currentIterator.hasNext() == false && !iterators.isEmpty()) {
            currentIterator = iterators.remove();
        }
    }

    @Override
    public boolean hasNext() {
        markStarted();
        updateCurrent();
        lastIterator = currentIterator;
        return currentIterator.hasNext();
    }

    @Override
    public E next() {
        markStarted();
        updateCurrent();
        lastIterator = currentIterator;

        return currentIterator.next();
    }

    @Override
    public void remove() {
        markStarted();
        if (currentIterator == null) {
            updateCurrent();
        }
        // Delegates to whichever iterator the latest hasNext or next call left in lastIterator.
        lastIterator.remove();
    }
}

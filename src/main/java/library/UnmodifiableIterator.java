/*
 * Wraps an Iterator so iteration passes through to the delegate, while remove always throws
 * UnsupportedOperationException.
 */
package library;

import java.util.Iterator;

public final class UnmodifiableIterator<E> implements Iterator<E>, ReadOnlyIteratorMarker {

    private final Iterator<? extends E> delegate;

    private UnmodifiableIterator(Iterator<? extends E> iterator) {
        this.delegate = iterator;
    }

    public static <E> Iterator<E> wrap(Iterator<? extends E> iterator) {
        if (iterator == null) {
            throw new NullPointerException("Iterator must not be null");
        }
        // Iterators that already carry ReadOnlyIteratorMarker, including instances of this class,
        // are returned as they are, so wrapping twice adds no second layer.
        if (iterator instanceof ReadOnlyIteratorMarker) {
            @SuppressWarnings("unchecked")
            final Iterator<E> result = (Iterator<E>) iterator;
            return result;
        }
        return new UnmodifiableIterator<>(iterator);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public E next() {
        return delegate.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }
}

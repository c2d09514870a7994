/*
 * Each Enumeration call forwards directly to the wrapped Iterator, so the two share one position.
 */
package library;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * 将 Iterator 适配为 Enumeration。
 */
public class IteratorEnumeration<E> implements Enumeration<E> {
    private Iterator<? extends E> iterator;

    public IteratorEnumeration(Iterator<? extends E> iterator) {
        this.iterator = iterator;
    }

    /**
     * @see Enumeration#hasMoreElements()
     */
    @Override
    public boolean hasMoreElements() {
        return iterator.hasNext();
    }

    /**
     * @see Enumeration#nextElement()
     */
    @Override
    public E nextElement() {
        // An exhausted iterator throws NoSuchElementException here, which is also what Enumeration
        // callers expect.
        return iterator.next();
    }
}

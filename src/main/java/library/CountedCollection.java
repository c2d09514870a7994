/*
 * Extends Collection with an int-taking add and remove, a per-object getCount, and a uniqueSet
 * view returning a Set.
 */
package library;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public interface CountedCollection<E> extends Collection<E> {
    int getCount(Object obj);

    boolean add(E e, int i);

    boolean remove(Object obj, int i);

    Iterator<E> iterator();

    int size();

    Set<E> uniqueSet();

    boolean retainAll(Collection<?> collection);

    boolean removeAll(Collection<?> collection);
}

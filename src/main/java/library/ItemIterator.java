/*
 * Declares an Iterator subtype that adds no methods of its own.
 */
package library;

import java.util.Iterator;

public interface ItemIterator<E> extends Iterator<E> {

}

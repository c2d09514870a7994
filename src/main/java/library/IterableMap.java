/*
 * A map-like type that hands out a MapIterator over its key-value pairs.
 */
package library;

public interface IterableMap<K, V> {
    MapIterator<K, V> mapIterator();
}

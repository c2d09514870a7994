/*
 * A map entry whose value is fixed at construction; setValue always throws
 * UnsupportedOperationException.
 */
package library;

public final class ImmutableEntry<K, V> extends BaseMapEntry<K, V> implements ReadOnlyIteratorMarker {
    public ImmutableEntry(K key, V value) {
        super(key, value);
    }

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException("setValue() is not supported");
    }
}

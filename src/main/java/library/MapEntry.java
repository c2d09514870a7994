/*
 * Abstract key-value pair with a fixed key and a value that subclasses may replace. toString gives
 * key=value, so key "a" with value 1 becomes "a=1".
 */
package library;

public abstract class MapEntry<K, V> implements KeyValue<K, V> {
    private K key;
    private V value;

    protected MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return this.key;
    }

    @Override
    public V getValue() {
        return this.value;
    }

    /**
     * Returns the value that was just replaced.
     */
    protected V setValue(V value) {
        V answer = this.value;
        this.value = value;
        return answer;
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}

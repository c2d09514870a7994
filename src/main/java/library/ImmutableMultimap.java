/*
 * Interface that merges MapIterator and OrderedIterator without adding members.
 */
package library;

public interface ImmutableMultimap<K, V> extends MapIterator<K, V>, OrderedIterator<K> {

}

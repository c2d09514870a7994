/*
 * Provides one shared empty instance, and getInstance returns it under whatever key and value
 * types the caller asks for.
 */
package library;

public class EmptyImmutableMap<K, V> extends BaseImmutableMap<K, V> implements
    ImmutableMultimap<K, V>, ItemIterator<K> {

  public static final ImmutableMultimap INSTANCE = new EmptyImmutableMap<>();

  protected EmptyImmutableMap() {
  }

  public static <K, V> ImmutableMultimap<K, V> getInstance() {
    return INSTANCE;
  }
}

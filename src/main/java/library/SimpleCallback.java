package library;

/**
 * Generic interface with no methods.
 */
public interface SimpleCallback<T> {}

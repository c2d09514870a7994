package library;

/**
 * Marker interface with no methods.
 */
public interface ListenerMarker {}

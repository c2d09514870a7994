package library;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface Marker {
}

/*
 * Interface with no methods, so implementing it only tags a type.
 */
package library;

public interface Marker {
}

/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package library;

public interface BindingMarker {
}

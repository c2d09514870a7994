/*
 * Interface with no methods; implementing it only tags a class with this type.
 */
package library;

public interface MarkerInterface {

}

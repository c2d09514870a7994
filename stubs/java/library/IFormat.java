/* Stand-in for SmartTable's cell format (not served): the text of a value. */
package library;

public interface IFormat<T> {
    String format(T value);
}

/* Stand-in for SmartTable's cell (not served): a is the value, e its text. */
package library;

public class CellInfo<T> {
    public final T a;
    public final String e;

    public CellInfo(T a, String e) {
        this.a = a;
        this.e = e;
    }
}

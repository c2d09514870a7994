/* Stand-in for SmartTable's data (not served): the items of a table and its columns. */
package library;

import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    public final String name;
    public final List<T> list;
    public final List<Column<?>> columns;

    public TableData(String name, List<T> list, Column<?>... columns) {
        this.name = name;
        this.list = list;
        this.columns = Arrays.asList(columns);
    }
}

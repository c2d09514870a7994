/*
 * Stand-in for SmartTable's column (not served): the values of one field of the table's items,
 * shown through an optional format and draw format. F fixes the column, s is its width.
 */
package library;

import android.graphics.Paint;

import java.lang.reflect.Field;

public class Column<T> {
    public final String name;
    final String fieldName;
    final IFormat<T> format;
    public final IDrawFormat<T> drawFormat;
    boolean fixed;
    private static final Paint MEASURE = new Paint();

    static {
        MEASURE.setTextSize(36);
    }

    public Column(String name, String fieldName) {
        this(name, fieldName, null, null);
    }

    public Column(String name, String fieldName, IFormat<T> format, IDrawFormat<T> drawFormat) {
        this.name = name;
        this.fieldName = fieldName;
        this.format = format;
        this.drawFormat = drawFormat;
    }

    public void F(boolean fixed) {
        this.fixed = fixed;
    }

    /** The width of the column: its name's, with room on both sides. */
    public int s() {
        // Cell texts are not measured; SmartTable sizes a column to fit its widest cell.
        return (int) MEASURE.measureText(name) + 48;
    }

    @SuppressWarnings("unchecked")
    public T valueOf(Object item) {
        try {
            Field field = item.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public String text(T value) {
        return format != null ? format.format(value) : String.valueOf(value);
    }
}

/*
 * Stand-in for SmartTable's cell drawing (not served), as the app's callers name it: a is the
 * width of a cell, c its height, draw paints it.
 */
package library;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;

public interface IDrawFormat<T> {
    int a(Column<T> column, int position, TableConfig config);

    int c(Column<T> column, int position, TableConfig config);

    void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config);
}

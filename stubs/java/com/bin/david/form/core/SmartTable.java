/*
 * Stand-in for SmartTable's view (com.bin.david.form, not served): draws the table data, a header
 * row of column names, then one row per item, each cell formatted by its column or drawn by the
 * column's draw format; zooming is kept as a setting.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import library.CellInfo;
import library.Column;
import library.DrawUtils;
import library.TableData;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private boolean zoom;

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    private int rowHeight() {
        Paint.FontMetricsInt metrics = config.r().getFontMetricsInt();
        return (metrics.descent - metrics.ascent) * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = tableData == null ? 0 : tableData.list.size() + 1;
        int width = 0;
        if (tableData != null) for (Column<?> column : tableData.columns) width += column.s();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rows * rowHeight(), heightMeasureSpec));
    }

    /**
     * The config's title and sequence switches are never read here, so no title, column letters or
     * row numbers are drawn; SmartTable draws each one that is on.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        Paint paint = config.r();
        int left = 0;
        for (Column<?> c : tableData.columns) {
            Column<Object> column = (Column<Object>) c;
            int width = column.s();
            int top = 0;
            Rect header = new Rect(left, top, left + width, top + rowHeight());
            canvas.drawText(column.name, DrawUtils.e(header.left, header.right, paint), DrawUtils.f(header.centerY(), paint), paint);
            for (int row = 0; row < tableData.list.size(); row++) {
                top += rowHeight();
                Rect rect = new Rect(left, top, left + width, top + rowHeight());
                Object value = column.valueOf(tableData.list.get(row));
                CellInfo<Object> cell = new CellInfo<>(value, column.text(value));
                if (column.drawFormat != null) {
                    column.drawFormat.draw(canvas, rect, cell, config);
                } else {
                    canvas.drawText(cell.e, DrawUtils.e(rect.left, rect.right, paint), DrawUtils.f(rect.centerY(), paint), paint);
                }
            }
            left += width;
        }
    }
}

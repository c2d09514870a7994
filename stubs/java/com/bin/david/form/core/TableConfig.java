/*
 * Stand-in for SmartTable's table settings (com.bin.david.form, not served), with the members as
 * the app's callers name them: P shows the table's title, Q the column letters above, R the row
 * numbers beside; r is the paint that cells are drawn with.
 */
package com.bin.david.form.core;

import android.graphics.Paint;

public class TableConfig {
    boolean showTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TableConfig() {
        paint.setTextSize(36);
    }

    public TableConfig P(boolean show) {
        showTitle = show;
        return this;
    }

    public TableConfig Q(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig R(boolean show) {
        showYSequence = show;
        return this;
    }

    public Paint r() {
        return paint;
    }
}

/*
 * Stand-in for WheelView (com.wx.wheelview, not served): the adapter's rows in a list that shows
 * wheelSize rows; a tapped row becomes the selection and is told to the listener. Members as the
 * app's callers name them: the skin, the style j (b border colour, c text colour, d selected text
 * colour, e text size in sp) and the listener i.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import library.WheelItemAdapter;

public class WheelView<T> extends ListView {
    public enum Skin { Common, Holo, None }

    public static class j {
        public int b;
        public int c;
        public int d;
        public int e;
    }

    public interface i<T> {
        void a(int position, T t);
    }

    private WheelItemAdapter<T> adapter;
    private j style;
    private i<T> listener;
    private int selection;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelAdapter(WheelItemAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
    }

    public void setWheelSize(int size) {
        setMinimumHeight(size * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
    }

    public void setSkin(Skin skin) {
        setDividerHeight(skin == Skin.None ? 0 : 1);
    }

    public void setStyle(j style) {
        this.style = style;
        invalidateViews();
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        selection = position;
        invalidateViews();
        if (listener != null && adapter != null && position < adapter.getCount()) listener.a(position, adapter.getItem(position));
    }

    public void setOnWheelItemSelectedListener(i<T> listener) {
        this.listener = listener;
    }

    /** Colours the text of a row as the style says, the selected row apart. */
    public void styleRow(int position, View row) {
        if (style == null) return;
        if (row instanceof TextView) {
            ((TextView) row).setTextColor(position == selection ? style.d : style.c);
            ((TextView) row).setTextSize(style.e);
        } else if (row instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) row).getChildCount(); k++) styleRow(position, ((ViewGroup) row).getChildAt(k));
        }
    }
}

/* Stand-in for Android-PickerView's wheel (not served): the platform NumberPicker showing the
   adapter's items, reporting the selected index. Only the members the app calls. */
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    public enum DividerType {FILL, WRAP}

    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) super.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        int count = adapter.getItemsCount();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] values = new String[count];
            for (int i = 0; i < count; i++) values[i] = String.valueOf(adapter.getItem(i));
            setDisplayedValues(values);
        }
        setValue(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // NumberPicker reports each value passed while scrolling; the library's WheelView reports
        // once, when the wheel stops.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}

/* Stand-in for Android-PickerView's wheel (not served): hears the selected index. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

/*
 * Wheel adapter that reads the count and items directly from the list it was given, which it holds
 * without copying.
 */
package library;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ListDataAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ListDataAdapter(List<T> items) {
        this.items = items;
    }


    @Override
    public int getItemsCount() {
        // Reads the size live, so later changes to the held list show up in the count.
        return items.size();
    }

    // Out-of-range positions yield an empty string
    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }
}

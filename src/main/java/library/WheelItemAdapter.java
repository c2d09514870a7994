package library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView: a subclass binds each item of dataList to its row view.
 */
public abstract class WheelItemAdapter<T> extends BaseAdapter {
    protected List<T> dataList = new ArrayList<>();

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy. A null list makes getCount throw.
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = bindView(position, convertView, parent);
        // Rows are styled only inside a WheelView.
        if (parent instanceof WheelView) ((WheelView<?>) parent).styleRow(position, row);
        return row;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}

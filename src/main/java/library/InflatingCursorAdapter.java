/*
 * Inflates list rows and drop-down rows from a single layout resource given to the constructor.
 * The constructor also fetches the LayoutInflater from the context. Subclasses extend
 * BaseCursorAdapter behaviour without having to supply view creation.
 */
package library;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatingCursorAdapter extends BaseCursorAdapter {
    private int itemLayout;
    private int dropDownLayout;

    private LayoutInflater layoutInflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int itemLayoutRes, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.itemLayout = itemLayoutRes;
        // Drop-down rows start with the same layout as normal rows, and nothing in this class
        // changes either value.
        this.dropDownLayout = itemLayoutRes;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false for attachToRoot lets the parent supply layout params, but the view is not
        // added to it; the caller adds the returned view.
        return this.layoutInflater.inflate(this.itemLayout, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.layoutInflater.inflate(this.dropDownLayout, parent, false);
    }
}

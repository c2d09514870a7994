package library;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A title bar inflated from its builder's layout and put at the top of the parent; the builder
 * keeps the texts, visibilities and click listeners to set on the layout's views.
 */
public abstract class BaseNavigationBar<B extends BaseNavigationBar.BaseBuilder> {

    public BaseNavigationBar(B builder) {
        // Inflated with the parent for its layout params but not attached; index 0 puts it before
        // all existing children.
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutId, builder.parent, false);
        builder.parent.addView(view, 0);
        // Each id must exist in the layout; findViewById returns null for one that doesn't and the
        // call then fails.
        for (int i = 0; i < builder.texts.size(); i++) {
            ((TextView) view.findViewById(builder.texts.keyAt(i))).setText(builder.texts.valueAt(i));
        }
        for (int i = 0; i < builder.visibilities.size(); i++) {
            // false means GONE, not INVISIBLE: the view takes no space.
            view.findViewById(builder.visibilities.keyAt(i)).setVisibility(builder.visibilities.valueAt(i) ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < builder.listeners.size(); i++) {
            view.findViewById(builder.listeners.keyAt(i)).setOnClickListener(builder.listeners.valueAt(i));
        }
    }

    public abstract static class BaseBuilder {
        final Context context;
        final int layoutId;
        final ViewGroup parent;
        /**
         * One entry per view id: setting the same id twice keeps only the last value, and the bar
         * applies them only when it is built.
         */
        final SparseArray<CharSequence> texts = new SparseArray<>();
        final SparseArray<Boolean> visibilities = new SparseArray<>();
        final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public BaseBuilder(Context context, int layoutId, ViewGroup parent) {
            this.context = context;
            this.layoutId = layoutId;
            this.parent = parent;
        }

        protected void setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
        }

        protected void setVisible(int viewId, boolean visible) {
            visibilities.put(viewId, visible);
        }

        protected void setOnClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
        }

        public abstract BaseNavigationBar create();
    }
}

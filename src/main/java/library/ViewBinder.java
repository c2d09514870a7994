package library;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets listeners on the views of a layout by id, all at once when bound.
 */
public class ViewBinder {

    public static class Builder {
        private final ViewGroup root;
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
        private final SparseArray<TextView.OnEditorActionListener> editorActions = new SparseArray<>();

        /**
         * The activity is not kept. Views are looked up under root only.
         */
        public Builder(Activity activity, ViewGroup root) {
            this.root = root;
        }

        public Builder setOnClickListener(int id, View.OnClickListener listener) {
            // Setting the same id again replaces the earlier listener.
            clicks.put(id, listener);
            return this;
        }

        public Builder setOnEditorActionListener(int id, TextView.OnEditorActionListener listener) {
            editorActions.put(id, listener);
            return this;
        }

        /**
         * Every registered id must exist under root, and editor-action ids must be TextViews, or
         * binding throws. Calling it again reassigns the same listeners.
         */
        public void bind() {
            for (int i = 0; i < clicks.size(); i++) root.findViewById(clicks.keyAt(i)).setOnClickListener(clicks.valueAt(i));
            for (int i = 0; i < editorActions.size(); i++) {
                ((TextView) root.findViewById(editorActions.keyAt(i))).setOnEditorActionListener(editorActions.valueAt(i));
            }
        }
    }
}

package library;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.vas.lib.R;

/**
 * A search bar put at the top of the parent: the search field with its hint and its keyboard
 * action, and a cancel button.
 */
public class SearchBar extends BaseNavigationBar<SearchBar.Builder> {

    /**
     * Each hint id must name an EditText under parent. A missing id or another view type throws
     * here.
     */
    public SearchBar(Builder builder) {
        super(builder);
        for (int i = 0; i < builder.hints.size(); i++) {
            ((EditText) builder.parent.findViewById(builder.hints.keyAt(i))).setHint(builder.hints.valueAt(i));
        }
        // Editor-action ids only need to be TextViews.
        for (int i = 0; i < builder.actions.size(); i++) {
            ((TextView) builder.parent.findViewById(builder.actions.keyAt(i))).setOnEditorActionListener(builder.actions.valueAt(i));
        }
    }

    public static class Builder extends BaseNavigationBar.BaseBuilder {
        final SparseArray<String> hints = new SparseArray<>();
        final SparseArray<TextView.OnEditorActionListener> actions = new SparseArray<>();

        public Builder(Context context, ViewGroup parent) {
            super(context, R.layout.layout_vas_search_bar, parent);
        }

        /**
         * A second hint for the same id replaces the first. Nothing is applied until the bar is
         * created.
         */
        public Builder setHint(int viewId, String hint) {
            hints.put(viewId, hint);
            return this;
        }

        /**
         * Delegates to the base builder but returns this type, so chained calls keep the SearchBar
         * methods.
         */
        public Builder setClickListener(int viewId, android.view.View.OnClickListener listener) {
            setOnClickListener(viewId, listener);
            return this;
        }

        public Builder setEditorActionListener(int viewId, TextView.OnEditorActionListener listener) {
            actions.put(viewId, listener);
            return this;
        }

        @Override
        public BaseNavigationBar create() {
            return new SearchBar(this);
        }
    }
}

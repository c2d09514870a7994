/*
 * Data binding for a LinearLayout root with a title bar, four text views, a swipe-refresh
 * container and a recycler view. No variables or observed fields are declared, so binding reduces
 * to a dirty flag that invalidateAll sets and executeBindings clears.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

public class TitleListBinding extends ActivityServicePersonList2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout root;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Each id maps to its slot in the views array, for example R.id.tv_busy to 5.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tv_all, 2);
        sViewsWithIds.put(R.id.tv_online, 3);
        sViewsWithIds.put(R.id.tv_free, 4);
        sViewsWithIds.put(R.id.tv_busy, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }

    public TitleListBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: the root at 0 and seven views with ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from code, so this only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Marks the binding dirty and schedules a rebind.
        requestRebind();
    }

    private TitleListBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The superclass order differs from slot order: after tv_all (2), the text views go
        // tv_busy (5), tv_free (4), then tv_online (3). Swapping them would bind the wrong
        // TextView to each field.
        super(dataBindingComponent, view, 0, (RecyclerView) objects[7], (SwipeRefreshLayout) objects[6], (TitleBar) objects[1], (TextView) objects[2], (TextView) objects[5], (TextView) objects[4], (TextView) objects[3]);
        this.root = ((LinearLayout) objects[0]);
        // The root's tag is cleared before setRootTag ties this binding to the view.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Data binding for a layout whose root LinearLayout includes the filter-list sub-layout alongside
 * a title bar, a tip row, text views, a swipe-refresh container and a recycler view. With no
 * variables or observed fields, binding only clears dirty flags and forwards the work to the
 * included filterList binding.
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

public class FilterListBinding extends FragmentHomeTakeorderHallListBinding {

    /**
     * Nine slots match the nine entries of the views array: the root, the included layout, and
     * seven views with ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces the value with 2.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0, the root, includes layout_filter_list, and that binding is placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_filter_list"}, new int[]{1}, new int[]{R.layout.layout_filter_list});
        // Maps each view id to its slot in the array that the private constructor reads; for
        // example, R.id.rv goes to slot 8, the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.ll_tip, 3);
        sViewsWithIds.put(R.id.tv_real_time, 4);
        sViewsWithIds.put(R.id.tv_start, 5);
        sViewsWithIds.put(R.id.tv_start_gps, 6);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.rv, 8);
    }

    public FilterListBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and fills a nine-element array, with each view placed at
        // its slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs after the flags are cleared so the included layout's own pending bindings are
        // applied too.
        ViewDataBinding.executeBindingsOn(this.filterList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding is pending while its own flags or the included binding's flags are not
        // cleared.
        if (this.filterList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so a rebind refreshes both.
        this.filterList.invalidateAll();
        requestRebind();
    }

    private FilterListBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Casts each slot to the type the superclass constructor expects, in that constructor's
        // order. The 1 is the localFieldCount.
        super(dataBindingComponent, view, 1, (LayoutFilterListBinding) objects[1], (LinearLayout) objects[3], (RecyclerView) objects[8], (SwipeRefreshLayout) objects[7], (TitleBar) objects[2], (TextView) objects[4], (TextView) objects[5], (TextView) objects[6]);
        // Registers filterList as contained in this binding.
        setContainedBinding(this.filterList);
        this.root = ((LinearLayout) objects[0]);
        this.root.setTag(null);
        // Clearing the root's tag and then calling setRootTag ties this binding to the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

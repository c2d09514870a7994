/*
 * Data binding for a RelativeLayout root that holds a view pager and a bottom bar. The root is
 * passed to the superclass as rootLayout, so no separate root field is kept. Binding only sets and
 * clears one dirty flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.bottombar.BottomBar;
import com.telrirex.vas.lib.widget.viewpager.NoScrollViewPager;

public class ViewPagerBottomBarBinding extends ActivityHomeV2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root; the view pager and bottom bar take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.bottomBar, 2);
    }

    public ViewPagerBottomBarBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots cover the root and the two views with ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound from code, executing just marks the binding clean.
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
            // Marks the binding dirty and asks for a rebind.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ViewPagerBottomBarBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Superclass order is bottom bar (slot 2), root layout (slot 0), then view pager (slot 1).
        super(dataBindingComponent, view, 0, (BottomBar) objects[2], (RelativeLayout) objects[0], (NoScrollViewPager) objects[1]);
        // Uses the inherited rootLayout field, set by the superclass, to clear the tag before
        // setRootTag ties the binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so setVariable returns false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Data-binding class for a layout holding a TabLayout and a ViewPager. Their ids map to slots 1
 * and 2, mapBindings fills a 3-slot array with the root LinearLayout in slot 0, and the
 * constructor passes the two views to TabLayoutBindingBase. executeBindings only clears
 * dirtyFlags, while invalidateAll sets it to 1 and requests a rebind.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.vas.lib.R;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutBinding extends TabLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    private final LinearLayout rootLayout;

    public TabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the array size: the root slot plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }

    private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[2]);
        // The root's layout tag is cleared before setRootTag records this binding on it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Starts with every bit set (-1), and the constructor's invalidateAll then replaces it with 1.
     * Any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;
}

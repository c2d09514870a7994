/*
 * Binds the views of a layout with a title bar, TabLayout, ViewPager2 and a few controls to typed
 * fields. mapBindings collects the root and each view listed in viewIdMap into an array by slot,
 * and the private constructor casts each slot and passes it to the base class. No variables or
 * observable fields are bound, so a rebind only clears the dirty flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;

public class OrderTabBinding extends OrderTabBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots 1 to 6; slot 0 is the root, which needs no id entry.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.titleBar, 1);
        viewIdMap.put(R.id.tablayout, 2);
        viewIdMap.put(R.id.viewPager2, 3);
        viewIdMap.put(R.id.iv_baobei_order, 4);
        viewIdMap.put(R.id.ll_1, 5);
        viewIdMap.put(R.id.tv_tishen_order, 6);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    public OrderTabBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private OrderTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order rather than slot order, so the
        // root RelativeLayout from slot 0 is third and the ViewPager2 from slot 3 is last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TabLayout) bindings[2]
                , (TitleBar) bindings[1]
                , (TextView) bindings[6]
                , (ViewPager2) bindings[3]
        );
        // Clears the tag mapBindings used to find the root, then setRootTag links this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Invalidates all binding expressions and requests a new rebind to refresh UI.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // All reads and writes of dirtyFlags hold the lock on this binding.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, executing only marks the binding clean.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a layout whose root is a LinearLayout and whose 21 other views are found by id, handing
 * them to the OrderDetailBinding4 superclass constructor. mapBindings fills a 22-slot array: slot
 * 0 is the root, and sViewsWithIds sets slots 1 to 21. The private constructor casts each slot and
 * passes the views on in the superclass's parameter order. There are no variables or observed
 * fields, so the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package library;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import com.telrirex.vas.lib.R;

public class ElectronicReportBinding extends OrderDetailBinding4 {
    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; for example R.id.rv goes to slot 16,
     * which the constructor casts to RecyclerView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tv_fail_tip, 2);
        sViewsWithIds.put(R.id.cl_water_tip, 3);
        sViewsWithIds.put(R.id.tv_pic_tip, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.rl_security_ele_report, 6);
        sViewsWithIds.put(R.id.iv_sec_ele, 7);
        sViewsWithIds.put(R.id.tv_sec_ele_title, 8);
        sViewsWithIds.put(R.id.tv_sec_tip, 9);
        sViewsWithIds.put(R.id.tv_sec_ele_report, 10);
        sViewsWithIds.put(R.id.iv_sec_check_status, 11);
        sViewsWithIds.put(R.id.rl_ele_report, 12);
        sViewsWithIds.put(R.id.iv_report, 13);
        sViewsWithIds.put(R.id.tv_report, 14);
        sViewsWithIds.put(R.id.tv_report_tip, 15);
        sViewsWithIds.put(R.id.rv, 16);
        sViewsWithIds.put(R.id.ll_jump_image, 17);
        sViewsWithIds.put(R.id.iv_jump_photo, 18);
        sViewsWithIds.put(R.id.tv_jump_photo, 19);
        sViewsWithIds.put(R.id.ll_slider, 20);
        sViewsWithIds.put(R.id.slideLockView, 21);
    }
    // views
    private final LinearLayout rootLayout3;
    /**
     * Starts at -1, with every bit set, so the binding is pending from creation;
     * hasPendingBindings reports any non-zero value.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        // Each access to mDirtyFlags holds this object's lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    
    public ElectronicReportBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count: the root plus the 21 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ElectronicReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared in the layout, or construction throws
        // ClassCastException; the argument order follows the superclass constructor, not the slot
        // numbers.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (com.telrirex.vas.lib.widget.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; executeBindings then only resets it to 0, as
        // there is nothing to bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the views of a user row layout to typed fields: an icon, name, score button, company text
 * and arrow. mapBindings collects the root and each view listed in viewIdMap into an array by
 * slot, and the private constructor casts each slot and passes it to the base class. No variables
 * are bound, so a rebind only clears the dirty flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.button.CommonShapeButton;

public class UserItemBinding extends UserItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots 1 to 5; slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_user_icon, 1);
        viewIdMap.put(R.id.tv_name, 2);
        viewIdMap.put(R.id.csb_score, 3);
        viewIdMap.put(R.id.tv_company, 4);
        viewIdMap.put(R.id.iv_arrow, 5);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order: the CommonShapeButton from slot
        // 3 comes first, and the root from slot 0 is fourth.
        super(bindingComponent, root, 0
                , (CommonShapeButton) bindings[3]
                , (ImageView) bindings[5]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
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

/*
 * Binds the select-service layout with no binding variables. Its views are found through
 * sViewsWithIds and handed to the parent constructor in index order. setVariable and onFieldChange
 * always return false, and executeBindings only clears the dirty flags. Those flags start at -1,
 * so a first binding pass is pending.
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
import com.google.android.material.button.MaterialButton;

public class ServiceSelectBinding extends CheckQrcodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. The indexes here must match
     * the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tv_select_service, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    /**
     * Starts at -1 so that hasPendingBindings is true before the first executeBindings. Any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1;

    public ServiceSelectBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 covers the root at slot 0 plus the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only clears the flags under the same lock that
            // hasPendingBindings uses.
            mDirtyFlags = 0;
        }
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
            // Setting the flag before requestRebind makes hasPendingBindings report true until the
            // scheduled pass runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ServiceSelectBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The views go to the parent in the order 5, 4, 3, 1, 2, so these indexes must stay
        // aligned with the static map.
        super(bindingComponent, root, 0
                , (MaterialButton) objects[5]
                , (RecyclerView) objects[4]
                , (SwipeRefreshLayout) objects[3]
                , (TitleBar) objects[1]
                , (TextView) objects[2]
        );
        // Slot 0 is the root LinearLayout, which has no entry in sViewsWithIds.
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Data binding for a LinearLayout root holding a recycler view, a bottom layout and a submit
 * button. It has no variables or observed fields, so binding only tracks and clears one dirty
 * flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;

public class SubmitListBinding extends AbstractSubmitListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout root;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.bottom_layout, 2);
        sViewsWithIds.put(R.id.submit_btn, 3);
    }

    public SubmitListBinding(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the root plus the three views with ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from code, so executing only marks the binding clean.
        synchronized (this) {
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
            // Marks the binding dirty so hasPendingBindings turns true until the rebind runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private SubmitListBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Argument order follows the superclass constructor: bottom layout (slot 2), recycler view
        // (slot 1), button (slot 3).
        super(dataBindingComponent, view, 0, (LinearLayout) objects[2], (RecyclerView) objects[1], (AppCompatButton) objects[3]);
        this.root = ((LinearLayout) objects[0]);
        // The root's tag is cleared before setRootTag ties this binding to the view.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the views of a layout holding a title bar, a camera PreviewView and a ViewfinderView to
 * typed fields. mapBindings finds the root and each view listed in viewIdMap and returns them in
 * an array by slot; the private constructor casts each slot and passes it to the base class. No
 * variables or observable fields are bound, so a rebind only clears the dirty flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.king.zxing.ViewfinderView;

public class CameraScanBinding extends CameraScanBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to array slots 1 to 3; slot 0 holds the root, which has no entry here.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.titleBar, 1);
        viewIdMap.put(R.id.previewView, 2);
        viewIdMap.put(R.id.viewfinderView, 3);
    }

    /**
     * Starts at -1 with every bit set; invalidateAll in the constructor then sets it to 1.
     */
    private long dirtyFlags = -1L;

    public CameraScanBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private CameraScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PreviewView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TitleBar) bindings[1]
                , (ViewfinderView) bindings[3]
        );
        // Clears the root's tag that mapBindings used to find it, then setRootTag links this
        // binding to the root view.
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
            // There are no expressions to apply, so executing only marks the binding clean, and
            // hasPendingBindings then returns false.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_vas_my_order: one field per view the screen uses.
 */
public class FragmentVasMyOrderBinding extends ViewDataBinding {

    /**
     * The binding holds no view fields; only root is bound.
     */
    public FragmentVasMyOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout tag is cleared before this binding is stored on root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

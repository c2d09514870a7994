package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_dispatch_order, the form of VasTitleListBinding that layout has.
 */
public class FragmentDispatchOrderBinding extends VasTitleListBinding {
    public FragmentDispatchOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Positional: recycler view, then title bar, as VasTitleListBinding takes them. A swap
        // compiles but fails when cast.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.titleBar));
        // The plain tag is cleared, then setRootTag ties the root to this binding.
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

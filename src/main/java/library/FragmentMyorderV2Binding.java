package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_myorder_v2: one field per view the screen uses.
 */
public class FragmentMyorderV2Binding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final LayoutFilterListBinding layoutFilter;

    public FragmentMyorderV2Binding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange never runs.
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        // The included filter layout gets its own binding from its root view; its views are
        // reached through layoutFilter, not through this binding's fields.
        this.layoutFilter = androidx.databinding.DataBindingUtil.bind(root.findViewById(R.id.layout_filter));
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

    /**
     * No variables in the layout; every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

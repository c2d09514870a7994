package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_order_dealing_list: one field per view the screen uses.
 */
public class FragmentOrderDealingListBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public FragmentOrderDealingListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById searches the whole tree under root; a missing id leaves the field null.
        this.titleBar = root.findViewById(R.id.titleBar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        // Replacing the layout tag with this binding lets it be fetched from root later.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Asks for a rebind, which has nothing to apply here.
     */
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

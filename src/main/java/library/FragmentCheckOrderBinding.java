package library;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_check_order: one field per view the screen uses.
 */
public class FragmentCheckOrderBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor and is null if the layout lacks its id.
     */
    public final TextView confirmButton;
    public final EditText etSearch;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout searchLayout;
    public final TextView tipText;
    public final TextView clearButton;
    public final TextView searchButton;
    public final TitleBar titleBar;

    public FragmentCheckOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ids mix styles: confirmButton comes from confirm_button, but tipText from tipText. Look
        // up the layout id, not the field name.
        this.confirmButton = root.findViewById(R.id.confirm_button);
        this.etSearch = root.findViewById(R.id.et_search);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.searchLayout = root.findViewById(R.id.searchLayout);
        this.tipText = root.findViewById(R.id.tipText);
        this.clearButton = root.findViewById(R.id.clearButton);
        this.searchButton = root.findViewById(R.id.search_button);
        this.titleBar = root.findViewById(R.id.titleBar);
        // The plain tag is cleared before setRootTag links the root to this binding.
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
        // false: no variable of any id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

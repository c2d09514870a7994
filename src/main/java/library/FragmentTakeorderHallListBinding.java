package library;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_takeorder_hall_list: one field per view the screen uses.
 */
public class FragmentTakeorderHallListBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    public final EditText etSearch;
    public final ImageView ivClear;
    public final LinearLayout llSearch;
    public final TextView tvSearch;
    public final RecyclerView recyclerView;

    public FragmentTakeorderHallListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup searches the whole tree under root; a missing id leaves that field null.
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        this.titleBar = root.findViewById(R.id.titleBar);
        // Snake-case ids map to camel-case fields, e.g. et_search to etSearch, ll_search to
        // llSearch.
        this.etSearch = root.findViewById(R.id.et_search);
        this.ivClear = root.findViewById(R.id.ivClear);
        this.llSearch = root.findViewById(R.id.ll_search);
        this.tvSearch = root.findViewById(R.id.tv_search);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        // Root gets this binding in place of the layout tag, so it can be found from the view.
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
     * No variables; any id returns false.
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

package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_work_list: one field per view the screen uses.
 */
public class FragmentWorkListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * rankingLayout and tvRanking are null in a layout without the ranking views.
     */
    public final LinearLayout rankingLayout;
    public final TextView tvRanking;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentWorkListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        // refreshLayout and swipeRefreshLayout come from different ids; either is null when the
        // layout lacks that id.
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.rankingLayout = root.findViewById(R.id.rankingLayout);
        this.tvRanking = root.findViewById(R.id.tvRanking);
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // This binding replaces the layout tag on root for later lookups.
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
